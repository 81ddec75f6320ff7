/*
 * A navigation tree node that holds a lowercased key, a title, an optional icon, data object and
 * page builder, and a child list filled on demand. addChild sets the child's parent and then
 * re-runs attachTree, which registers this node and its whole subtree in the tree's node map once
 * a tree is known. getChildren calls the loadChildren hook only on the first request. build,
 * buildWithIndex and buildWithData render into a composite through buildPage or the overridable
 * hooks, and add a placeholder tab when the node is hidden.
 */
package shop;

import java.util.ArrayList;
import java.util.Random;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import tobject.TObject;

/**
 * A node of the navigation tree; its children are loaded on first request.
 */
public class NavNode {
	final String key;
	/**
	 * Drawn from a fresh Random in the range 0 to 999999; nothing here checks that two nodes get
	 * different values.
	 */
	final int uid;

	private final String title;
	private NavNode parent;
	private final ArrayList<NavNode> children;
	private TObject data;
	/**
	 * Stays null until attachTree gets a non-null tree; owner, set in the constructor, is a
	 * separate reference.
	 */
	private NavTree tree;

	private PageBuilder pageBuilder;

	private final Image icon;
	private boolean expanded = false;
	boolean visible = true;
	String ext = "";

	final NavTree owner;

	public NavNode(final NavTree owner, String title, String key) {
		this(owner, title, key, null);
	}

	public NavNode(final NavTree owner, String title, String key, Image image) {
		this.owner = owner;
		parent = null;
		children = new ArrayList<>();
		uid = new Random().nextInt(1000000);
		this.title = title;
		// Stored lowercased; a null key throws NullPointerException here.
		this.key = key.toLowerCase();
		icon = image;
	}

	public void setExt(String s) {
		ext = s;
	}

	public void setData(TObject d) {
		data = d;
	}

	/**
	 * Records the tree, registers this node under its key and recurses into every child, so
	 * calling it again re-registers the whole subtree; a null tree is ignored and leaves the node
	 * unregistered.
	 */
	void attachTree(NavTree navTree) {
		if (navTree == null) {
			return;
		}

		tree = navTree;

		tree.nodes.put(key, this);
		children.forEach(c -> {
			c.attachTree(navTree);
		});
	}

	public NavNode setVisible(boolean b) {
		visible = b;
		return this;
	}

	/**
	 * Builds a tab folder with one tab, labelled from entry 1 of the string table, whose control
	 * is a one-column composite holding an empty label.
	 */
	private void addPlaceholderTab(Composite parent) {
		TabFolder folder = new TabFolder(parent, SWT.NONE);
		TabItem tab = new TabItem(folder, SWT.NONE);
		tab.setText(strings[1]);
		Composite body = WidgetFactory.createComposite(folder, 1);
		WidgetFactory.createLabel(body, "");
		tab.setControl(body);
	}

	/**
	 * A visible node builds its page through buildPage and returns if flowStates gave a non-null
	 * array; a hidden node, or a visible one when it gave null, gets the placeholder tab.
	 */
	void build(Composite cmp) {
		FlowState[] flowStates = BaseDialog.flowStates();
		if (visible) {
			buildPage(cmp);
			if (flowStates != null) {
				return;
			}
		}
		addPlaceholderTab(cmp);
	}

	/**
	 * Same pattern as build, with the index passed to the onBuildIndexed hook.
	 */
	void buildWithIndex(Composite cmp, int o) {
		FlowState[] flowStates = BaseDialog.flowStates();
		if (visible) {
			onBuildIndexed(cmp, o);
			if (flowStates != null) {
				return;
			}
		}
		addPlaceholderTab(cmp);
	}

	/**
	 * Same pattern as build, with the given data passed to the onBuildData hook instead of the
	 * stored data field.
	 */
	void buildWithData(Composite cmp, TObject d) {
		FlowState[] flowStates = BaseDialog.flowStates();
		if (visible) {
			onBuildData(cmp, d);
			if (flowStates != null) {
				return;
			}
		}
		addPlaceholderTab(cmp);
	}

	public void setPageBuilder(PageBuilder p) {
		pageBuilder = p;
	}

	/**
	 * Uses the page builder when one is set; without one a PlaceholderPage tab is built, and a
	 * builder's output is also followed by that tab when flowStates gives null.
	 */
	protected void buildPage(Composite cmp) {
		FlowState[] flowStates = BaseDialog.flowStates();
		if (pageBuilder != null) {
			pageBuilder.build(cmp);
			if (flowStates != null) {
				return;
			}
		}
		new PlaceholderPage().build(cmp);
	}

	/**
	 * Empty by default; subclasses override these hooks to draw indexed or data-driven pages.
	 */
	protected void onBuildIndexed(Composite cmp, int o) {
	}

	protected void onBuildData(Composite cmp, TObject d) {
	}

	String getTitle() {
		return title;
	}

	public NavNode getParent() {
		return parent;
	}

	/**
	 * The child's parent is set before it is added, and attachTree on this node's tree then
	 * registers the new child too; before any tree is attached that call returns at once, and the
	 * same node added twice appears twice in the list.
	 */
	public void addChild(NavNode v) {
		v.parent = this;
		children.add(v);

		attachTree(tree);
	}

	/**
	 * Empty hook that subclasses override to fill the child list; getChildren calls it at most
	 * once per successful load.
	 */
	public void loadChildren() {
	}
	
	/**
	 * expanded is set only after loadChildren returns, so a load that throws is tried again on the
	 * next call; the live list is returned, so changes by the caller change this node's children.
	 */
	public ArrayList<NavNode> getChildren() {
		if (!expanded) {
			loadChildren();
			expanded = true;
		}
		return children;
	}

	Image getIcon() {
		// Falls back to the registry image keyed by entry 0 of the string table when no icon was
		// given.
		return icon == null ? ImageRegistry.get(strings[0]) : icon;
	}
	
	private static final String[] strings;
	// decodes the string table
	static {
		String[] array = new String[2];
		int x = 0;
		String s = "";
		int sl = s.length();
		char sj = 16;
		int k = -1;
		do {
			k++;
			char[] cs = s.substring(k, k + sj).toCharArray();
			int kl = cs.length;
			int hk = 0;
			int vk = 84;
			do {
				char uk = cs[hk];
				int M = hk % 7;
				uk = (char) (uk ^ (vk ^ (M != 0 ? (M != 1 ? (M != 2 ? (M != 3 ? (M != 4 ? (M != 5 ? 116 : 14) : 65)
						: 17) : 116) : 55) : 118)));
				cs[hk] = uk;
				hk++;
			} while (hk < kl);
			String af = new String(cs).intern();
			array[x++] = af;
			k += sj;
			if (k < sl) {
				sj = s.charAt(k);
			} else {
				break;
			}
		} while (true);
		strings = array;
	}
}
