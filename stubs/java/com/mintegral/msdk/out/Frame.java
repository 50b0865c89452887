package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK's Frame, a group of loaded native ads (no registry serves the
 * SDK). The stand-in loads none, so no frame is ever made.
 */
public interface Frame {
}
