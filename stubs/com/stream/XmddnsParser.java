/*
 * Stand-in for the camera vendor's SDK type (com.stream.XmddnsParser), which can't be had. The app
 * only declares a field of it.
 */
package com.stream;

public class XmddnsParser {
}
