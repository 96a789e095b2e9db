/*
 * Holds the menu-item label CubeCommon clicks to republish a cube.
 */
package com.ralrerix.selenium.action.mstrweb.cube;

public class CubeConstants {
	
public static class cube_action {
		
		public static final String REPUBLISH ="Republish";
		
	}

}
