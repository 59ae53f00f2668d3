package com.didichuxing.map.maprouter.sdk.base;

/**
 * The parameters a map scene starts with (the dispatchers hand them to the scene's presenter).
 */
public class SceneParam {
}
