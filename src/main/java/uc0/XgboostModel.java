/*
 * Runs a boosted-tree classifier over a feature vector and maps the result to a driving event
 * type. The constructor copies precision and model bytes from the config and calls load, which
 * parses a label table and the trees into static fields, so every instance uses the most recently
 * loaded trees. detect walks each tree from node 0 down to a leaf and adds the leaf value to that
 * tree's class score. It then applies softmax and returns an event type only when the top
 * probability reaches precision.
 */
package uc0;

import com.kuaidadi.dss.bean.SensorDetectConfig;

import tc0.SensorDetectConstants;

public class XgboostModel {
    public double precision;
    public byte[] modelBytes;
    public XgboostModel(SensorDetectConfig config){
        precision = config.precision;
        modelBytes = config.modelBytes;
        load();
    }
    public int detect(double[] featureValue){
        // One score slot per class; each tree adds into the slot given by its classIndex.
        double[] probArray = new double[SensorDetectConstants.SENSOR_DETECT_XGBOOST_CLASS_NUM.intValue()];
        for (int i =0;i<treeCount;++i){
            Tree tree = trees[i];
            Node node = nodeAt(tree, 0);
            int steps = 0;
            // a leaf is marked by equal left and right child indices
            while (node != null && node.left != node.right){
                // The step limit ends a walk that cycles through child indices, and a feature
                // index outside the vector abandons the tree; either way node becomes null and the
                // tree adds nothing.
                if (++steps > tree.nodes.length
                        || node.featureIndex < 0 || node.featureIndex >= featureValue.length){
                    node = null;
                    break;
                }
                // Features below the split value go left, and equal or greater values go right.
                if (featureValue[node.featureIndex]<node.value){
                    node = nodeAt(tree, node.left);
                }else {
                    node = nodeAt(tree, node.right);
                }
            }
            // A walk that reached an empty node slot, or a tree whose class is outside the score
            // array, contributes no score.
            if (node != null && tree.classIndex >= 0 && tree.classIndex < probArray.length){
                probArray[tree.classIndex] += node.value;
            }
        }
        // softmax over the per-class scores
        double sum = 0;
        for (int i =0;i<SensorDetectConstants.SENSOR_DETECT_XGBOOST_CLASS_NUM.intValue();i++){
            // For example, scores 0 and ln 3 become 1 and 3, which the division turns into 0.25
            // and 0.75.
            probArray[i] = Math.exp(probArray[i]);
            sum += probArray[i];
        }
        for (int i =0;i<SensorDetectConstants.SENSOR_DETECT_XGBOOST_CLASS_NUM.intValue();i++){
            probArray[i] /= sum;
        }
        int type = SensorDetectConstants.SensorDetectTypeNone;
        double max = VectorMath.maxValue(probArray,4);
        // Below precision the type stays SensorDetectTypeNone.
        if (max >= precision){
            int index = VectorMath.indexOf(probArray,max,4);
            // Index 0 has no branch, so a win by class 0 also returns None.
            if (index == 1){
                type = SensorDetectConstants.SensorDetectTypeDec;
            }
            if (index == 2){
                type = SensorDetectConstants.SensorDetectTypeLaneChanging;
            }
            if (index == 3){
                type = SensorDetectConstants.SensorDetectTypeSwerve;
            }
            if (index == 4){
                type = SensorDetectConstants.SensorDetectTypeAcc;
            }
        }

        return type;
    }
    // model layout: label table, then the trees with their indexed nodes
    public final void load(){
        VectorMath.ByteReader reader = new VectorMath.ByteReader(modelBytes,modelBytes.length);
        int labelCount = reader.readInt();
        labelTable = new LabelTable(labelCount);
        for (int i =0;i<labelCount;++i){
            labelTable.labels[i] = reader.readString();
        }
        treeCount = reader.readInt();
        trees = new Tree[treeCount];
        for (int i =0;i<treeCount;++i){
            int nodeCount = reader.readNumber();
            // Each tree gets a fixed 200-slot array; entries whose index falls outside it are
            // still read but dropped, and slots never filled stay null.
            int maxNodes = 200;
            Node[] nodes = new Node[maxNodes];
            for (int j = 0;j<nodeCount;++j){
                int index = reader.readNumber();
                Node node = new Node();
                node.featureIndex = reader.readNumber();
                node.left = reader.readNumber();
                node.right = reader.readNumber();
                // Values are stored as integers scaled by one million, so 1500000 reads as 1.5.
                node.value = reader.readInt() / 1e6;
                if (index >= 0 && index < maxNodes){
                    nodes[index] = node;
                }
            }
            // Trees are assigned to classes in rotation, so tree 0 feeds class 0, tree 5 feeds
            // class 1 and tree 7 feeds class 3.
            trees[i] = new Tree(i%4,nodes);
        }
    }
    private static Node nodeAt(Tree tree, int index){
        // Negative child indices such as the -1 defaults, and indices past the array, yield null,
        // which ends the walk.
        if (tree == null || tree.nodes == null || index < 0 || index >= tree.nodes.length){
            return null;
        }
        return tree.nodes[index];
    }
    public static class LabelTable {
        public int size;
        public String[] labels;
        public LabelTable(int size){
            this.size = size;
            labels = new String[size];
        }
    }
    public static class Node {
        public int left = -1;
        public int right = -1;
        public double value = 0;
        public int featureIndex = -1;
    }
    public static class Tree {
        public int classIndex = 0;
        public Node[] nodes;
        public Tree(int index,Node[] nodes){
            classIndex = index;
            this.nodes = nodes;
        }
    }
    /**
     * Static, so each constructor call replaces the trees and labels for all instances.
     */
    public static int treeCount = 0;
    public static Tree[] trees;
    public static LabelTable labelTable;
}
