/*
 * Stand-in for the XCL-Charts chart renderer (org.xclcharts), which cannot be had here:
 * only the members the app's dial views call, drawn plainly.
 */
package org.xclcharts.renderer;

public class XEnum {

	public enum Location {
		TOP, BOTTOM, LEFT, RIGHT
	}
}
