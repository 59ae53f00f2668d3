/*
 * Builds a tree of interceptor runs from nested start and end calls. startNode opens a child under
 * current and makes it current, while the end methods stamp endTime and walk current back up
 * through parent links. collectNodes then walks the finished tree once in preorder, computes each
 * node's own cost and caches the list for the describe methods.
 */
package fenlavan;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.Interceptor;

public class InterceptorTree {
    public List<Node> nodes;//已经有序的结点列表
    public Node root;//入口结点，是一个树结构
    public Node current;

    //开始记录某个拦截器/结点
    public void startNode(Interceptor value){
        Node node = new Node();
        //存储起来
        node.value = value;
        //记录开始时间
        node.startTime = SystemClock.uptimeMillis();
        //如果是第一个添加到表中的就作为根节点
        if(current == null){
            current = node;
            root = node;
        }else {
            //运行到这里说明是表中的第N(N>=2)个结点
            //这个结点的父结点就是当前的current
            current.children.add(node);
            node.parent = current;
            //将这个结点置为current
            current = node;
        }
    }

    //结束所有
    public void endAll(){
        while (current != null) {
            current.endTime = SystemClock.uptimeMillis();
            current = current.parent;
        }
    }

    //结束当前结点
    public void endCurrent(){
        current.endTime = SystemClock.uptimeMillis();
        current = current.parent;
    }

    public Node getCurrent() {
        return current;
    }

    public Node getRoot(){
        return root;
    }


    //结束current及其上层结点，直到遇到end对应的结点
    public void endUntil(Interceptor end) {

        while (current != null) {
            if (current.value == end)
                return;
            current.endTime = SystemClock.uptimeMillis();
            current = current.parent;
        }
    }

    public static class Node
    {
        public Interceptor value;
        public long startTime,endTime;
        public Node parent;//父结点
        public List<Node> children = new ArrayList<>();//子结点
        public long cost;
    }
    /**
     * Joins "ClassName:cost" pairs with commas, e.g. "A:50,B:30", dropping the trailing comma; an
     * empty tree gives "".
     */
    public String describeCosts(){
        StringBuilder stringBuilder = new StringBuilder();
        for (Node node : collectNodes()) {
            if(node.cost >= 0){
                stringBuilder.append(node.value.getClass().getName()).append(":").append(node.cost).append(",");
            }

        }
        if(stringBuilder.length()>0){
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        return stringBuilder.toString();
    }
    public Map<String,Long> describeCostMap(){
        Map<String, Long> result = new HashMap<>();
        // Keys are class names, so for two nodes of one class only the later one in preorder is
        // kept.
        for (Node node : collectNodes()) {
            if(node.cost >= 0){
                result.put(node.value.getClass().getName(),node.cost);
            }

        }
        return result;
    }
    //先序遍历整棵树，结果只计算一次
    public List<Node> collectNodes(){
        if(nodes !=null) return nodes;
        List<Node> result = new ArrayList<>();
        //用栈代替递归
        if(root != null){
            Stack<Node> stack = new Stack<>();
            stack.push(root);  // 放入根结点
            while(!stack.isEmpty()){
                Node pivot = stack.pop();  // 从栈取出
                if(pivot!=null){
                    result.add(pivot); // 添加到结果链
                    //自身耗时 = 总耗时 - 各子结点耗时
                    pivot.cost = pivot.endTime-pivot.startTime;
                    // 寻找可能的子结点
                    for (int i = pivot.children.size()-1;i>=0;i--) {
                        Node node = pivot.children.get(i);  // 从右向左挨个压栈即可
                        pivot.cost -= node.endTime -node.startTime;
                        stack.push(node);//添加子结点进
                    }
                }

            }
        }
        this.nodes = result;
        return result;
    }
}
