/*
 * Shows a checkable table of groups that can be mapped to a zone and saves the checked ones.
 * Construction keeps the zone record as defaultObject. createContent leads to populateTable, which
 * first fills existingMappings from the users of each enabled group. It then adds rows for rule
 * groups not yet in those users, and pre-checks rows that a rule already names. validateBeforeSave
 * limits the combined size of one column over the checked rows, then saveMappings rewrites the
 * zone's mappings from the checked rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

import app.report.Session;

import shop.CheckboxField;
import shop.DateFormats;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class UserGroupMappingPage extends shop.BasePage2 {
	shop.BasePage groupTable;
	/**
	 * Filled by loadAssignedGroups and then read by populateTable, both to drop rule groups
	 * already present and as the second half of the table data.
	 */
	final TResult existingMappings = new TResult();
	CheckboxField selector;

	private static final String[] STRINGS;

	// Decodes the packed string table.
	static {
		String[] decoded = new String[25];
		int count = 0;
		String packed = "";
		int packedLength = ""
				.length();
		char chunkLength = '\u001b';
		int pos = -1;
		outer: while (true) {
			int key = 116;
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			int pass = -1;
			while (true) {
				int mode = pass;
				int modeCopy = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int keyCopy = key;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						int currentLimit = limit;
						char[] bufferCopy = buffer;
						int keySnapshot = keyCopy;
						limit = currentLimit;
						if (currentLimit <= index) {
							String value = new String(buffer).intern();
							int limitSnapshot = limit;
							switch (mode) {
							case 0:
								decoded[count++] = value;
								if ((pos += chunkLength) < packedLength) {
									chunkLength = packed.charAt(pos);
									break;
								}
								STRINGS = decoded;
								break outer;
							default:
								decoded[count++] = value;
								if ((pos += chunkLength) < packedLength) {
									chunkLength = packed.charAt(pos);
									continue outer;
								}
								packed = "";
								packedLength = ""
										.length();
								chunkLength = '\u001a';
								pos = -1;
								break;
							}
							key = 91;
							pos++;
							chunk = packed.substring(pos, pos + chunkLength);
							pass = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int mask = keyCopy;
					char[] target = buffer;
					int position = index;
					while (true) {
						char[] out = target;
						int slot = position;
						int xorKey = mask;
						char current = target[position];
						int salt;
						switch (index % 7) {
						case 0:
							salt = 10;
							break;
						case 1:
							salt = 92;
							break;
						case 2:
							salt = 120;
							break;
						case 3:
							salt = 32;
							break;
						case 4:
							salt = 1;
							break;
						case 5:
							salt = 69;
							break;
						default:
							salt = 110;
							break;
						}
						// Same scheme as the other table: character XOR chunk key XOR a
						// position-modulo-7 salt.
						out[slot] = (char) (current ^ (xorKey ^ salt));
						index++;
						if (keyCopy != 0) {
							pending = 1;
							break;
						}
						mask = keyCopy;
						target = buffer;
						position = keyCopy;
					}
				}
			}
		}
	}

	/**
	 * The page message appends the zone value from data, and data becomes defaultObject, which
	 * later supplies the zone id for both loading and saving.
	 */
	public UserGroupMappingPage(TObject data) {
		super(STRINGS[12]);
		String zone = data.getString(STRINGS[16]);
		setMessage(STRINGS[0] + zone);
		this.defaultObject = data;
	}

	/**
	 * All content comes from populateTable, which also triggers the group loading.
	 */
	@Override
	public void createContent(Composite parent) {
		buildLayout(parent);
	}

	private void buildLayout(Composite parent) {
		populateTable(parent);
	}

	/**
	 * A group counts as enabled only when both boolean fields of its server record are true.
	 */
	private boolean isGroupEnabled(Integer groupId) {
		TObject group = app.Startup.servers.searchObj(STRINGS[8], String.valueOf(groupId));
		return group.getBool(STRINGS[9]) && group.getBool(STRINGS[18]);
	}

	/**
	 * Each enabled session group contributes its user rows, tagged with the group id and the
	 * session's upper-cased value, so they line up with the keys built in populateTable.
	 */
	private void loadAssignedGroups() {
		String st = MyShop.getFlag();
		Iterator<?> it = Session.getInstance()
				.buildResult().iterator();
		while (true) {
			if (!it.hasNext())
				return;
			TObject session = (TObject) it.next();
			int groupId = session.getInt(STRINGS[7]);
			if (isGroupEnabled(groupId)) {
				// A ServiceException for one group is swallowed, so that group simply adds no rows
				// and the loop goes on.
				try {
					AppContext2 dao = new AppContext2(
							DateFormats.lookup(groupId));
					TResult usersInGroup = dao.fetchUsers();
					usersInGroup.forEach(row -> row
							.put(STRINGS[17], groupId).put(STRINGS[4],
									session.get(STRINGS[16])
											.toUpperCase()));
					existingMappings.append(usersInGroup);
				} catch (ServiceException ex) {
				}
			}
			if (st != null)
				break;
		}
	}

	private void populateTable(Composite parent) {
		String stress = MyShop.getFlag();
		loadAssignedGroups();
		// Both lists start with the same "id + name" keys; systemGroups is then reduced to
		// unassigned groups, while alreadyAssigned stays whole to decide which rows get checked.
		ArrayList<String> systemGroups = new ArrayList<String>();
		ArrayList<String> alreadyAssigned = new ArrayList<String>();
		Iterator<?> iterator = app.Startup.monitor.listGroupMappings(
				defaultObject.getInt(STRINGS[13])).iterator();
		while (true) {
			if (!iterator.hasNext())
				break;
			TObject rule = (TObject) iterator.next();
			// Rules whose field at index 24 is blank add no keys, and group names are upper-cased
			// to match the session-derived rows.
			if (!rule.isBlank(STRINGS[24])) {
				Iterator<?> groupIterator = MyShop.toList(rule.get(STRINGS[14])).iterator();
				while (groupIterator.hasNext()) {
					String groupName = (String) groupIterator.next();
					systemGroups
							.add(rule.getInt(STRINGS[17]) + "" + groupName.toUpperCase());
					alreadyAssigned
							.add(rule.getInt(STRINGS[17]) + "" + groupName.toUpperCase());
					if (stress != null) {
						break;
					}
				}
			}
			if (stress != null) {
				break;
			}
		}

		// Removes keys whose group id and name already appear in existingMappings, so those groups
		// are not listed twice.
		existingMappings.forEach(row -> {
			systemGroups.remove(row.getInt(STRINGS[17]) + ""
					+ row.get(STRINGS[2]));
		});

		TResult filtered = new TResult();
		// arr[0] is parsed as the id for DateFormats.lookup; a non-digit there makes parseInt
		// throw, and an empty lookup result drops the key.
		systemGroups.forEach(groupKey -> {
			String[] arr = groupKey.split("");
			TObject mapping = DateFormats
					.lookup(Integer.parseInt(arr[0]));
			if (!mapping.isEmpty()) {
				TObject newRow = new TObject();
				newRow.put(STRINGS[15], arr[0]);
				newRow.put(STRINGS[2], arr[1]);
				newRow.put(STRINGS[6], mapping.get(STRINGS[1])
						.toUpperCase());
				filtered.add(newRow);
			}
		});
		// New candidate rows come before existing user rows, and the added column starts empty on
		// every row.
		TResult combined = new TResult();
		combined.append(filtered);
		combined.append(existingMappings);
		combined.addColumn(STRINGS[22], "");
		Composite tableLayout = shop.WidgetFactory.createComposite(parent, 1);
		String[] columns = { STRINGS[10],
				STRINGS[11],
				STRINGS[3],
				STRINGS[23],
				STRINGS[20] };
		// The table is built without a toolbar, and its items follow the order of combined.
		groupTable = new ActionButtonColumn(this, tableLayout, columns,
				EnumSet.of(shop.TableOption.NO_TOOLBAR), combined);
		TableItem[] items = groupTable.getTable().getItems();
		int i = 0;
		while (true) {
			if (i >= items.length)
				return;
			TableItem item = items[i];
			TObject row = (TObject) item.getData();
			// A row is checked, both visually and through markChecked, when its id and name key
			// appears among the rule keys, whether the row is new or existing.
			if (alreadyAssigned.contains(row.getInt(STRINGS[17]) + ""
					+ row.get(STRINGS[2]))) {
				item.setChecked(true);
				groupTable.markChecked(row.getId());
			}
			++i;
			if (stress != null)
				break;
		}
	}

	/**
	 * Acts only for CLIENT entries; other roles leave the stored mappings unchanged.
	 */
	private void saveMappings(TObject entry) {
		String flag = MyShop.getFlag();
		app.UserRole selectedRole = app.UserRole.fromCode(entry.getInt(STRINGS[5]));
		if (selectedRole == app.UserRole.CLIENT) {
			ArrayList<Integer> ids = new ArrayList<Integer>();
			LinkedHashMap<Integer, String> descriptions = new LinkedHashMap<Integer, String>();
			Iterator<TObject> iterator = groupTable.getCheckedRows().iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				TObject entity = iterator.next();
				int groupId = entity.getInt(STRINGS[17]);
				// Collects group ids in first-seen order without duplicates, for one server
				// mapping each.
				if (!ids.contains(groupId)) {
					ids.add(groupId);
				}
				// Names under the same id are joined with an empty separator; for example, checked
				// rows (2,"A"), (2,"B") and (5,"C") give {2:"AB", 5:"C"}.
				descriptions.put(groupId,
						descriptions.containsKey(groupId)
								? descriptions.get(groupId) + ""
										+ entity.get(STRINGS[2])
								: entity.get(STRINGS[2]));
				if (flag != null)
					break;
			}
			Integer zoneId = entry.getInt(STRINGS[13]);
			// Clearing must come first, or mappings that are no longer checked would remain next
			// to the new ones.
			app.Startup.monitor.clearGroupMappings(zoneId);
			Iterator<Integer> iterator1 = ids.iterator();
			Integer serverId;
			do {
				if (!iterator1.hasNext())
					break;
				serverId = iterator1.next();
				app.Startup.monitor.addServerMapping(zoneId, serverId);
				if (flag != null)
					break;
			} while (true);
			// LinkedHashMap keeps the first-seen order, so group mappings are added in the same
			// order as the server mappings.
			descriptions.forEach((groupId, mappings) -> {
				app.Startup.monitor.addGroupMapping(zoneId, groupId,
						mappings);
			});
		}
	}

	/**
	 * Joins the column values of the checked rows; over 5000 characters, the message result is
	 * returned and nothing is saved.
	 */
	@Override
	protected boolean validateBeforeSave() {
		if (isValid(this.groupTable)) {
			TResult tableList = groupTable.getCheckedRows();
			int selectedSum = String
					.join("", tableList.getColumnValues(STRINGS[21]))
					.length();
			if (selectedSum > 5000) {
				return shop.WidgetFactory.showMessage(STRINGS[19]);
			}
		}
		// Runs even when the table fails isValid, so saving depends only on the length check.
		saveMappings(defaultObject);
		return true;
	}

	/**
	 * Always accepts, since all checks and saving happen in validateBeforeSave.
	 */
	@Override
	protected boolean validateAndStore(TObject comparedObj) {
		return true;
	}
}
