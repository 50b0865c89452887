/*
 * Empty class in the app package that declares no members.
 */
package com.valvorix.video;

public class DataBindingInfo {
}
