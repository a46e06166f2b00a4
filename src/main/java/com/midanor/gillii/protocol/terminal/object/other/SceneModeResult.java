/*
 * Pairs the inherited result flag with a SceneMode. Printing goes through ServerResult's toString,
 * which shows the flag alone.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.SceneMode;

public class SceneModeResult extends ServerResult {

	private static final long serialVersionUID = -6839280176326194562L;
	
	public SceneMode scene;
	
	public SceneModeResult(){
		
	}
	
	public SceneModeResult(boolean result, SceneMode scene){
		this.result = result;
		this.scene = scene;
	}

}
