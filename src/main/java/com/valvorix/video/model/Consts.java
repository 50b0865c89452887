/*
 * Has no members, and the private constructor means no instance can ever be created.
 */
package com.valvorix.video.model;

public final class Consts {

    private Consts() {
    }
}
