/*
 * Builds the main navigation tree of menu nodes for the window and then opens a starting node. The
 * constructor calls buildMenus, which attaches a fixed sequence of top-level items and submenus to
 * the inherited root, but only when the context authorizes the configured profile. Only after that
 * is root set as the tree input and the tree initialized. Each leaf node gets a page builder
 * lambda that creates its page only when the builder runs, passing it either the shared
 * AppContext2 or this panel. Failures reported as ServiceException or DataException inside a
 * builder go to WidgetFactory.showError instead of propagating. Some children are added only when
 * context.hasFeature accepts a key, and every label, node key and image name is read by index from
 * the static strings table.
 */
package unnamed;

import org.eclipse.swt.widgets.Composite;

import app.Startup;

import app.report.Session;

import shop.BasePage;

import shop.ColorPalette;


import shop.ImageRegistry;

import shop.NavNode;

import shop.NavTree;

import shop.PlaceholderPage;

import shop.WidgetFactory;

import tobject.TObject;

public class MainMenuPanel extends NavTree {

	/**
	 * Shared application context, handed to most pages and queried for authorization and feature
	 * keys while the menus are built.
	 */
	public final AppContext2 context;
	/**
	 * Starts as an empty string rather than null.
	 */
	public String label = "";
	public BasePage page;
	ActionPanel tree;
	/**
	 * Filled once by the static initializer; every label, node key and image name in this class is
	 * looked up here by index, so indexes must stay below its length of 135.
	 */
	private static final String[] strings;

	// decodes the string table: each table is a run of length-prefixed chunks
	static {
		// Sized for the total number of entries across both tables; producing more than 135 chunks
		// would throw ArrayIndexOutOfBoundsException.
		String[] decoded = new String[135];
		int count = 0;
		String[] tables = { "", "" };
		// Length of the first chunk in each table; every later chunk length is read from the data
		// itself.
		char[] firstLengths = { '\u0015', '\u0011' };
		// One key per table, combined with the rotating mask for every char of that table.
		int[] keys = { 67, 111 };
		// Applied by position within the chunk modulo 7, restarting at mask[0] for each new chunk.
		int[] mask = { 57, 88, 39, 60, 60, 28, 127 };
		for (int table = 0; table < tables.length; table++) {
			String data = tables[table];
			int length = data.length();
			int chunk = firstLengths[table];
			int pos = 0;
			while (true) {
				// Copies the current chunk so it can be changed in place; if pos + chunk runs past
				// the end of data, substring throws StringIndexOutOfBoundsException.
				char[] chars = data.substring(pos, pos + chunk).toCharArray();
				int index = 0;
				do {
					// Each char is XORed with keys[table] ^ mask[index % 7]; for the first char of
					// a chunk in the first table that value is 67 ^ 57 = 122, and for the eighth
					// char the mask index wraps back to 0.
					chars[index] = (char) (chars[index] ^ (keys[table] ^ mask[index % 7]));
					index++;
				} while (index < chars.length);
				// Interned so equal entries share one String instance; count keeps running across
				// both tables, so the second table's entries follow the first table's.
				decoded[count++] = new String(chars).intern();
				pos += chunk;
				// The loop ends once a chunk reaches or passes the end of the data; otherwise the
				// char at pos is the next chunk's length and pos is moved past it.
				if (pos >= length) {
					break;
				}
				// A single char holds the length prefix, so any chunk after the first is at most
				// 65535 chars long.
				chunk = data.charAt(pos);
				pos++;
			}
		}
		strings = decoded;
	}

	/**
	 * Can throw ServiceException from menu building, for example when the record item loads its
	 * record.
	 */
	public MainMenuPanel(Composite parent, Composite anchor, AppContext2 context, String caption) throws ServiceException {
		super(parent, anchor, 200);
		this.context = context;
		getTree().setBackground(ColorPalette.LIGHTGRAYTREE.getColor());
		// Must run before setInput, because the tree takes root as its input and initTree then
		// works on nodes that already exist.
		buildMenus();
		setInput(root);
		initTree();
		// A case-insensitive match against one fixed entry expands one node and selects the record
		// item's key; any other caption goes to openPath with 3. A null caption throws
		// NullPointerException here.
		if (caption.equalsIgnoreCase(strings[38])) {
			expandNode(strings[48]);
			selectNode(strings[16]);
		} else {
			openPath(caption, 3);
		}
	}	

	private void buildMenus() throws ServiceException {
		// When the profile is not authorized, nothing is added and the tree shows an empty root.
		if (!context.isAuthorized(Startup.config.getProfile())) {
			return;
		}
		// The order of these calls is the order in which the top-level nodes are added.
		addRecordItem(root);
		addStatusItem(root);
		addFileMenu(root);
		addSyncMenu(root);
		addToolsMenu(root);
		addStartItem(root);
		addMiscMenu(root);
		addDataMenu(root);
		addStoreMenu(root);
		addActivityLogItem(root);
		addLicenseItem(root);
		addAboutItem(root);
	}

	private void addRecordItem(NavNode menu) throws ServiceException {
		// Unlike the other items, the label comes from a field of the loaded record instead of
		// Session.translate, and the record itself is attached with setData; a ServiceException
		// here propagates out of the constructor.
		TObject data = context.getRecord(true);
		NavNode item = new NavNode(this, data.get(strings[31]), strings[16],
				ImageRegistry.getImage(strings[93]));
		item.setData(data);
		// The builder runs later, when the page is needed; each run creates a new page object, and
		// a ServiceException is passed to WidgetFactory.showError instead of being thrown.
		item.setPageBuilder(ppanel -> {
			try {
				new StorageUsagePage(MainMenuPanel.this).buildTab(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}
	
	private void addClientItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[120]), strings[10]);
		item.setPageBuilder(ppanel -> {
			try {
				new TabbedSettingsPage(context).createTabs(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}

	private void addDomainNodesItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[78]), strings[99]);
		item.setPageBuilder(ppanel -> {
			new InvoicePanel(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addOrderItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[108]), strings[100]);
		item.setPageBuilder(ppanel -> {
			new FormContext(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addCatalogItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[9]), strings[70]);
		item.setPageBuilder(ppanel -> {
			new Workspace(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addStockItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[91]), strings[37]);
		item.setPageBuilder(ppanel -> {
			new SalesAnalysisPanel(context).createTabs(ppanel);
		});
		menu.addChild(item);
	}
	
	private void addReportItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[111]), strings[126]);
		item.setPageBuilder(ppanel -> {
			try {
				// OptionsPage receives only the context id instead of the context, and its failure
				// is a DataException rather than a ServiceException.
				new OptionsPage(context.getId()).createContents(ppanel);
			} catch (DataException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}

	private void addProxyNodeItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[133]), strings[72]);
		item.setPageBuilder(ppanel -> {
			new OptionsContext(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addCustomerItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[119]), strings[112]);
		item.setPageBuilder(ppanel -> {
			try {
				new CustomerPanel(context).createContents(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}

	private void addHomeItem(NavNode menu) {
		// HomeItem is a NavNode subclass; no page builder is set on it here.
		HomeItem item = new HomeItem(this, Session.translate(strings[117]), strings[39]);
		menu.addChild(item);
	}

	private void addProductItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[13]), strings[80]);
		item.setPageBuilder(ppanel -> {
			try {
				// Receives this panel rather than the context, as the record, filespace and mail
				// pages also do.
				new LambdaRegistry(this).createContents(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}

	private void addFilespaceItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[66]), strings[8]);
		item.setPageBuilder(ppanel -> {
			try {
				new PageContext(this).createContents(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}

	private void addUserItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[7]), strings[61]);
		item.setPageBuilder(ppanel -> {
			try {
				new ReportModel(context).createContents(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}

	private void addTaxItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[42]), strings[122]);
		item.setPageBuilder(ppanel -> {
			new ListState(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addFileMenu(NavNode menu) {
		// setVisible returns the node, so it is chained here; the submenu is hidden but still
		// receives all its children.
		NavNode item = new NavNode(this, Session.translate(strings[50]), 
				strings[106], ImageRegistry.getImage(strings[87])).setVisible(false);
		// Children are added before this submenu is attached to menu, whereas the sync, data and
		// store menus are attached first.
		addHomeItem(item);
		addProductItem(item);
		addCustomerItem(item);
		addFilespaceItem(item);
		addOrderItem(item);
		addDomainNodesItem(item);
		addStockItem(item);
		// The return, user and supplier items appear only when the context reports the matching
		// feature key.
		if (context.hasFeature(strings[101])) {
			addReturnItem(item);
		}
		addProxyNodeItem(item);
		addClientItem(item);
		addReportItem(item);
		addCatalogItem(item);
		if (context.hasFeature(strings[40])) {
			addUserItem(item);
		}
		addTaxItem(item);
		if (context.hasFeature(strings[17])) {
			addSupplierItem(item);
		}
		menu.addChild(item);
	}
	
	/**
	 * Package-visible and final, unlike the private builders; adds a HelpItem with no page builder
	 * set here.
	 */
	final void addHelpItem(NavNode menu) {
		HelpItem item = new HelpItem(this, Session.translate(strings[85]), strings[68]);
		menu.addChild(item);
	}

	/**
	 * Package-visible and final; the page is built from the context, and a ServiceException is
	 * shown through WidgetFactory.showError.
	 */
	final void addPrintItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[32]), strings[83]);
		item.setPageBuilder(ppanel -> {
			try {
				new ControlSet(context).createContents(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}

	/**
	 * Package-visible and final; this builder catches no exception.
	 */
	final void addExtraColumnsItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[51]), strings[64]);
		item.setPageBuilder(ppanel -> {
			new AddColumnOwner(context).createContents(ppanel);
		});
		menu.addChild(item);
	}
	
	/**
	 * Package-visible and final; this builder catches no exception.
	 */
	final void addIgnoredColumnsItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[20]), strings[129]);
		item.setPageBuilder(ppanel -> {
			new ColumnSetupOwner(context).createContents(ppanel);
		});
		menu.addChild(item);
	}
	
	private void addStartItem(NavNode menu) {
		StartItem item = new StartItem(this, Session.translate(strings[128]), strings[62],
				ImageRegistry.getImage(strings[1]));
		// Hidden like the submenus; no page builder is set on the StartItem here.
		item.setVisible(false);
		menu.addChild(item);	
	}

	private void addReturnItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[25]), strings[96]);
		item.setPageBuilder(ppanel -> {
			try {
				new PageContext2(context).createContents(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);	
	}

	private void addSupplierItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[27]), strings[110]);
		item.setPageBuilder(ppanel -> {
			new DetailContext(context).createContents(ppanel);
		});
		menu.addChild(item);	
	}

	private void addWarehouseItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[34]), strings[79]);
		item.setPageBuilder(ppanel -> {
			new CacheContext(context).createContents(ppanel);
		});
		menu.addChild(item);
	
	}	
	
	private void addBackupItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[2]), strings[65]);
		item.setPageBuilder(ppanel -> {
			new BackupPanel(context).createContents(ppanel);
		});
		menu.addChild(item);
	}	

	private void addRestoreItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[5]), strings[102]);
		item.setPageBuilder(ppanel -> {
			new ReadOnlyOwner(context).createContents(ppanel);
		}); 
		menu.addChild(item);
	}	

	private void addToolsMenu(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[12]), 
				strings[75], ImageRegistry.getImage(strings[125])).setVisible(false);
		addBackupItem(item);
		addRestoreItem(item);
		// One feature key adds both the admin and log items; a separate key controls the warehouse
		// item.
		if (context.hasFeature(strings[59])) {
			addAdminItem(item);
			addLogItem(item);
		}
		if (context.hasFeature(strings[29])) {
			addWarehouseItem(item);
		}
		menu.addChild(item);		
	}
	
	private void addAdminItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[118]), strings[105]);
		item.setPageBuilder(ppanel -> {
			try {
				new ReportController(context).createContents(ppanel);	
			} catch (ServiceException e) {			
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}	

	private void addLogItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[22]),
				strings[127]);
		// The feature is checked once while the menu is built, so which page this item opens stays
		// fixed for the life of the tree.
		if (context.hasFeature(strings[47])) {
			item.setPageBuilder(ppanel -> {
				try {
				new ClientContext(context).createContents(ppanel);
				} catch (ServiceException e) {
					WidgetFactory.showError(e.getMessage());
				}
			});
		} else {
			item.setPageBuilder(ppanel -> {
				new PluginContext(context).createContents(ppanel);
			});
		}
		menu.addChild(item);
	}	
	
	private void addSearchItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[113]),
				strings[116]);
		item.setPageBuilder(ppanel -> {
			new DateRangeModel(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addMailItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[33]),
				strings[4]);
		item.setPageBuilder(ppanel -> {
			try {
				new ActionRegistry(this).buildTab(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}

	private void addCouponItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[124]),
				strings[132]);
		item.setPageBuilder(ppanel -> {
			new ServerContext(context).createContents(ppanel);
		});
		menu.addChild(item);
	}
	
	private void addBillingItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[77]), strings[131]);
		item.setPageBuilder(ppanel -> {
			new ReturnPanel(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addTransferItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[45]),
				strings[49]);
		item.setPageBuilder(ppanel -> {
			try {
				new ViewContext(context).createContents(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}
	
	private void addAccessListItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[35]),
				strings[19]);
		item.setPageBuilder(ppanel -> {
			new ListContext(context).createContents(ppanel);
		});
		menu.addChild(item);
	}
	
	private void addShipmentItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[28]),
				strings[15]);
		item.setPageBuilder(ppanel -> {
			new ColumnLayout(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addCreditItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[104]), strings[95]);
		item.setPageBuilder(ppanel -> {
			new SearchState(context).createContents(ppanel);
		});
		menu.addChild(item);
	}
	
	private void addVolumeItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[54]), strings[57]);
		item.setPageBuilder(ppanel -> {
			new ViewContext3(context).createContents(ppanel);
		});
		menu.addChild(item);
	}
	
	private void addDataMenu(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[109]),
				strings[88], ImageRegistry.getImage(strings[90])).setVisible(false);
		// Attached to the root before its children are added.
		menu.addChild(item);
		addMailItem(item);
		addSearchItem(item);
		addVolumeItem(item);
		addCouponItem(item);
		addBillingItem(item);
		// The transfer item is the only conditional child of this submenu.
		if (context.hasFeature(strings[103])) {
			addTransferItem(item);
		}
		addAccessListItem(item);
		addShipmentItem(item);
		addCreditItem(item);
	}

	private void addCommandItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[92]), strings[43]);
		item.setPageBuilder(ppanel -> {
			new Window(context).createContents(ppanel); 
		});
		menu.addChild(item);
	}	
	
	private void addCartItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[30]),
				strings[6]);
		item.setPageBuilder(ppanel -> {
			new PanelModel(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addWishlistItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[58]),
				strings[107]);
		item.setPageBuilder(ppanel -> {
			new WishlistPanel(context).createContents(ppanel);
		});
		menu.addChild(item);	
	}

	private void addScheduleItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[73]),
				strings[69]);
		item.setPageBuilder(ppanel -> {
			new GiftPanel(context).createContents(ppanel);
		});
		menu.addChild(item);
	}

	private void addStoreMenu(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[53]),
				strings[121], ImageRegistry.getImage(strings[76])).setVisible(false);
		menu.addChild(item);
		addCommandItem(item);
		addCartItem(item);
		addWishlistItem(item);
		addScheduleItem(item);
	}

	private void addQueryItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[36]),
				strings[114]);
		item.setPageBuilder(ppanel -> {
			try {
				// Like the options page, this one reports DataException rather than
				// ServiceException.
				new SearchPanel(context).createContents(ppanel);
			} catch (DataException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);	
	}

	private void addImportItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[97]),
				strings[63]);
		item.setPageBuilder(ppanel -> {
			try {
				new ImportPanel(this.context).createContents(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}

	private void addSyncMenu(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[14]), 
				strings[11], ImageRegistry.getImage(strings[21])).setVisible(false);
		// Holds exactly two children, the query and import items.
		menu.addChild(item);
		addQueryItem(item);
		addImportItem(item);
	}
	
	private void addServerItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[24]),
				strings[130]);
		item.setPageBuilder(ppanel -> {
			new ServerSession(context).createContents(ppanel);
		});
		menu.addChild(item);
	}	
		
	private void addServerGroupItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[115]),
				strings[44]);
		item.setPageBuilder(ppanel -> {
			new GroupContext(context).createContents(ppanel);
		});
		menu.addChild(item);
	}
		
	private void addContactItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[134]),
				strings[84]);
		item.setPageBuilder(ppanel -> {
			new SummaryContext(context).createContents(ppanel);
		});
		menu.addChild(item);
	}
	
	private void addTicketItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[46]),
				strings[98]);
		item.setPageBuilder(ppanel -> {
			new TabModel(context).createContents(ppanel);
		});
		menu.addChild(item);	
	}

	private void addStoragePoolItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[3]),
				strings[123]);
		item.setPageBuilder(ppanel -> {
			new PoolPage(context).createContents(ppanel);
		});
		menu.addChild(item);	
	}

	private void addNodeGroupItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[94]),
				strings[55]);
		item.setPageBuilder(ppanel -> {
			new TagHost(context).createContents(ppanel);
		});
		menu.addChild(item);	
	}	
	
	private void addMiscMenu(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[52]), 
				strings[41], 
				ImageRegistry.getImage(strings[56]));
		addServerItem(item);
		addServerGroupItem(item);
		addContactItem(item);
		addTicketItem(item);
		addStoragePoolItem(item);
		addNodeGroupItem(item);
		// Visibility is set after the children are added, while the other submenus set it when the
		// node is created.
		item.setVisible(false);
		menu.addChild(item);
	}
	
	private void addActivityLogItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[0]),
				strings[86], ImageRegistry.getImage(strings[60]));
		// No exception handling here, so anything thrown while building this page propagates from
		// the builder.
		item.setPageBuilder(ppanel -> {
			new ProfilePanel(context).createContents(ppanel);
		});
		menu.addChild(item);	
	}
	
	private void addLicenseItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[82]), strings[71], 
				ImageRegistry.getImage(strings[26]));
		item.setPageBuilder(ppanel -> {
			try {
				// Created fresh on each run of the builder; a ServiceException from the
				// constructor or from createContents goes to WidgetFactory.showError.
				LicensePanel ppage = new LicensePanel(context);
				ppage.createContents(ppanel);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});
		menu.addChild(item);
	}
	
	private void addAboutItem(NavNode menu) {
		NavNode item = new NavNode(this, Session.translate(strings[18]),
				strings[67], ImageRegistry.getImage(strings[89]));
		// Staff status is read once while the menu is built; staff get a PlaceholderPage and
		// everyone else a ViewContext2 page.
		if (Session.getInstance().isStaff()) {
			item.setPageBuilder(ppanel -> {
				new PlaceholderPage().build(ppanel);
			});
		} else {
			item.setPageBuilder(ppanel -> {
				new ViewContext2(context).createContents(ppanel);
			});
		}
		menu.addChild(item);		
	}
		
	private void addStatusItem(NavNode menu) {
		// StatusItem receives its own label, key and image; no page builder is set on it here.
		StatusItem item = new StatusItem(this, Session.translate(strings[23]),
				strings[81], ImageRegistry.getImage(strings[74]));
		menu.addChild(item);	
	}
	
}
