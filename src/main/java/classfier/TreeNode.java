package classfier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A file or folder of a folder tree (FileUtils.buildTree): its size (a folder's is what it holds),
 * its parent and its children.
 */
public class TreeNode {
    private final File file;
    private final boolean directory;
    private long size;
    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<>();

    public TreeNode(File file, boolean directory) {
        this.file = file;
        this.directory = directory;
    }

    public File getFile() {
        return file;
    }

    public boolean isDirectory() {
        return directory;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }
}
