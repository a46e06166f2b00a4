/*
 * A serializable user account record holding name, password, user id, phone, email, a numeric
 * offset and an app id.
 */
package com.midanor.gillii.protocol.terminal.object;

public class UserInfo extends JSONObject {

	private static final long serialVersionUID = -5058688215633241626L;

	public String name;
	public String pass;
	public String userid;
	public String phone;
	public String email;
	public double offset;
	public int appid;

	public UserInfo() {
	}

	/**
	 * The first parameter is named user, but it fills the name field.
	 */
	public UserInfo(String user, String pass, String userid, String phone,
			String email, double offset, int appid) {
		this.name = user;
		this.pass = pass;
		this.userid = userid;
		this.phone = phone;
		this.email = email;
		this.offset = offset;
		this.appid = appid;
	}

	/**
	 * The pass field is always printed as ***, whatever its value, even null, so the password
	 * never appears in the output. The offset prints as a double, so 8 shows as 8.0.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append("name:").append(name);
		sb.append(", pass:").append("***");
		sb.append(", userid:").append(userid);
		sb.append(", phone:").append(phone);
		sb.append(", email:").append(email);
		sb.append(", offset:").append(offset);
		sb.append(", appid:").append(appid);
		sb.append(")");
		return sb.toString();
	}
}
