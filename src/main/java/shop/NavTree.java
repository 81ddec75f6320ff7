package shop;

import java.io.Serializable;
import java.util.HashMap;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;

import tobject.TObject;

public class NavTree {

	protected final NavNode root;
	final HashMap<String, NavNode> nodes = new HashMap<>();
	private final TreeViewer viewer;
	private final Composite content;
	private NavNode current;

	public NavTree(Composite parent, Composite content, int width) {
		this.content = content;
		viewer = new TreeViewer(parent, SWT.SINGLE | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_VERTICAL);
		gd.widthHint = width;
		viewer.getTree().setLayoutData(gd);
		viewer.setContentProvider(new NodeProvider());
		viewer.setLabelProvider(new NodeLabels());
		root = new NavNode(this, "", "");
		root.attachTree(this);
	}

	public Tree getTree() {
		return viewer.getTree();
	}

	protected void setInput(NavNode node) {
		viewer.setInput(node);
	}

	protected void initTree() {
		viewer.addSelectionChangedListener((ISelectionChangedListener & Serializable) e -> {
			Object node = ((IStructuredSelection) e.getSelection()).getFirstElement();
			if (node != null && node != current) {
				current = (NavNode) node;
				refresh();
			}
		});
	}

	public void expandNode(String key) {
		NavNode node = nodes.get(key.toLowerCase());
		if (node != null) {
			viewer.expandToLevel(node, 1);
		}
	}

	public void selectNode(String key) {
		NavNode node = nodes.get(key.toLowerCase());
		if (node != null) {
			viewer.setSelection(new StructuredSelection(node), true);
		}
	}

	public void openPath(String key, int level) {
		viewer.expandToLevel(level);
		selectNode(key);
	}

	public void openPage(String key) {
		selectNode(key);
	}

	public void refresh() {
		if (prepare()) {
			current.build(content);
			content.layout(true, true);
		}
	}

	public void reload(int index) {
		if (prepare()) {
			current.buildWithIndex(content, index);
			content.layout(true, true);
		}
	}

	public void show(TObject data) {
		if (prepare()) {
			current.buildWithData(content, data);
			content.layout(true, true);
		}
	}

	private boolean prepare() {
		if (current == null || content.isDisposed()) {
			return false;
		}
		for (Control c : content.getChildren()) {
			c.dispose();
		}
		return true;
	}

	private static class NodeProvider implements ITreeContentProvider {

		@Override
		public Object[] getElements(Object input) {
			return getChildren(input);
		}

		@Override
		public Object[] getChildren(Object node) {
			return ((NavNode) node).getChildren().toArray();
		}

		@Override
		public Object getParent(Object node) {
			return ((NavNode) node).getParent();
		}

		@Override
		public boolean hasChildren(Object node) {
			return !((NavNode) node).getChildren().isEmpty();
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		@Override
		public void dispose() {
		}
	}

	private static class NodeLabels extends LabelProvider {

		@Override
		public String getText(Object node) {
			return ((NavNode) node).getTitle();
		}

		@Override
		public Image getImage(Object node) {
			return ((NavNode) node).getIcon();
		}
	}
}
