/*
 * Modifies a scene with the same SceneMode JSON body and parsing as CMD2E_AddScene, under command
 * byte 0x32.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.object.SceneMode;

public class CMD32_ModifyScene extends CMD2E_AddScene {
	public static final byte Command = 0x32;

	public CMD32_ModifyScene() {
		super();
		// Runs after super(), so 0x32 replaces the add code 0x2E.
		CMDByte = Command;
	}

	public CMD32_ModifyScene(SceneMode scene) {
		super(scene);
		CMDByte = Command;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
