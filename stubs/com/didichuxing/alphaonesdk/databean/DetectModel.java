/*
 * Stand-in for one algorithm model of the OneSdk detector (a bean of the native engine outside
 * the tree): the model a capture step asks the engine to load, by name.
 */
package com.didichuxing.alphaonesdk.databean;

public class DetectModel {
    private final String name;

    public DetectModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
