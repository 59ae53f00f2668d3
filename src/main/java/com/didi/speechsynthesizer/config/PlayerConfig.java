package com.didi.speechsynthesizer.config;

/**
 * The TTS SDK's player configuration that lx.BasePlayer keeps for its players; the base player only
 * holds it, and no member of it is read in the tree.
 */
public class PlayerConfig {
}
