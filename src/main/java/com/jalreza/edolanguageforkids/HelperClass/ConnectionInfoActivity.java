/*
 * Empty class with no fields or methods.
 */
package com.jalreza.edolanguageforkids.HelperClass;

public class ConnectionInfoActivity {
}
