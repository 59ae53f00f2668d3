/*
 * Stand-in for the performance SDK's start-up time model (outside code): the measured start-up that
 * ly.StartupTimeUploader sends. The tree names none of its fields, and no class of the tree makes one.
 */
package com.didi.tools.performance.scheme.model;

public class StartUploadModel {
}
