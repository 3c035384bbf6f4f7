/*
 * A concrete BaseNode for rows that hold no children: getChildNode always returns null.
 */
package app.adapter.entity.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A leaf node of the node adapters: it has no children.
 */
public class ItemEntity extends BaseNode {
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
