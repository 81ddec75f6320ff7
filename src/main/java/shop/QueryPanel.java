package shop;

import java.util.EnumSet;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;

import app.report.Session;

import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class QueryPanel {

	private static final String[] COLUMNS = { "NAME" };

	TResult searchResult = new TResult();
	public String selectedValue = "";
	public String selectedLabel = "";
	private final String users;
	private final String groups;

	public QueryPanel(String users, String groups) {
		this.users = users;
		this.groups = groups;
	}

	public boolean hasUserChoice() {
		return choose(users, true);
	}

	public boolean hasGroupChoice() {
		return choose(groups, false);
	}

	private boolean choose(String entries, boolean forUsers) {
		searchResult = new TResult();
		for (String entry : MyShop.toList(entries)) {
			searchResult.add(new TObject().put(COLUMNS[0], entry));
		}
		return new Chooser(forUsers).open() == Window.OK;
	}

	private class Chooser extends AbstractResultDialog {

		private final boolean forUsers;
		private BasePage table;

		Chooser(boolean forUsers) {
			super(Session.translate(forUsers ? "Users" : "Groups"));
			this.forUsers = forUsers;
		}

		@Override
		protected void fillArea(Composite area) {
			EnumSet<TableOption> options = EnumSet.of(TableOption.NO_DETAILS, TableOption.T_NOMENU);
			table = forUsers ? new SearchResultTable(QueryPanel.this, area, COLUMNS, options)
					: new SearchDetailTable(QueryPanel.this, area, COLUMNS, options);
		}

		@Override
		protected boolean canFinish() {
			TObject row = table.getSelectedRow();
			if (row.isEmpty()) {
				return false;
			}
			selectedValue = row.get(COLUMNS[0]);
			selectedLabel = selectedValue;
			return true;
		}
	}
}
