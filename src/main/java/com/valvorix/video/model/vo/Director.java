/*
 * Declares an empty class with no fields or methods.
 */
package com.valvorix.video.model.vo;

public class Director {
}
