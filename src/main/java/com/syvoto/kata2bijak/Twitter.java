/*
 * A serializable list of Tweet objects that adds no behaviour beyond ArrayList.
 */
package com.syvoto.kata2bijak;

import java.util.ArrayList;

public class Twitter extends ArrayList<Tweet>{
	private static final long serialVersionUID = 1L;
}
