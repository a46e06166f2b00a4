/*
 * A serializable scene entry with an id, an image number and a display name.
 */
package com.midanor.gillii.protocol.terminal.object;

public class SceneMode extends JSONObject {

	private static final long serialVersionUID = -4391037094713957096L;

	public String id;
	public int imageno;
	public String name;

	public SceneMode() {
	}

	public SceneMode(String id, int imageno, String name) {
		this.id = id;
		this.imageno = imageno;
		this.name = name;
	}

	/**
	 * For example, new SceneMode("a", 4, "Home") prints (id:a, imageno:4, name:Home). A null id or
	 * name prints as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append("id:").append(id);
		sb.append(", imageno:").append(imageno);
		sb.append(", name:").append(name);
		sb.append(")");
		return sb.toString();
	}
	
}
