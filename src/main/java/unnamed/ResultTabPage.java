package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.ToolItem;

import shop.BasePage;
import shop.DateFormats;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.MyShop;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class ResultTabPage extends BasePage
{
	final TObject config;
	final TabItem tabItem;
	final ActionPanel owner;

	private static final String[] strings;

	static
	{
		String[] scr = new String[44];
		int cnstIndx = 0;
		String pool = "";
		int strgLength = pool.length();
		int visitor = '\u0007';
		int poolIndex = -1;
		int key = 44;
		boolean secondPool = false;
		while (true)
		{
			poolIndex++;
			char[] data = pool.substring(poolIndex, poolIndex + visitor).toCharArray();
			int pos = 0;
			// every entry is decoded with the pool key and a 7-step mask
			do
			{
				int ll;
				switch (pos % 7) {
					case 0:ll = 107;break;
					case 1:ll = 10;break;
					case 2:ll = 93;break;
					case 3:ll = 127;break;
					case 4:ll = 82;break;
					case 5:ll = 47;break;
					default:ll = 10;break;
				}
				data[pos] = (char) (data[pos] ^ (key ^ ll));
				pos++;
			}
			while (pos < data.length);

			scr[cnstIndx++] = new String(data).intern();
			if ((poolIndex += visitor) < strgLength)
			{
				visitor = pool.charAt(poolIndex);
				continue;
			}
			if (secondPool) break;

			pool = "";
			strgLength = pool.length();
			visitor = 'T';
			poolIndex = -1;
			key = 127;
			secondPool = true;
		}
		strings = scr;
	}

	// - constructor -----------------------------------------------------------------------

	ResultTabPage(ActionPanel owner, Composite composite, PageContext pageContext,
			TObject config, TabItem tabItem)
	{
		// assigned before super so they are already set while the base constructor runs
		this.owner = owner;
		this.config = config;
		this.tabItem = tabItem;

		super(composite, pageContext);
	}

	// - super methods ---------------------------------------------------------------------

	@Override
	protected void showDialog()
	{
		new PageDialog(this, owner.model.service).open();
	}

	@Override
	protected boolean accepts(TObject object)
	{
		return true;
	}

	@Override
	public void onDispose()
	{
	}

	@Override
	protected TResult search()
	{
		try
		{
			owner.model.resultCount = 0;

			TResult rslt = owner.model.service.query(config.get(strings[41]), config.get(strings[5]));

			owner.model.resultCount = rslt.getCount();

			return rslt;
		}
		catch (DataException e)
		{
			WidgetFactory.showError(e.getMessage());
			return null;
		}
	}

	@Override
	public void apply(TObject row)
	{
		try
		{
			super.refresh(new FormStrings(owner.model.service, owner.model.service.load(row.get(strings[5]), row.get(strings[2]))).open());
		}
		catch (DataException e1)
		{
		}
	}

	@Override
	public void commit(TObject row)
	{
		String errmsg = row.getString(strings[29]);
		String username = row.get(strings[43]);
		if (!WidgetFactory.confirm(strings[8] + errmsg + strings[18] +username)) return;

		try
		{
			owner.model.service.delete(row.get(strings[5]), row.get(strings[2]));
			super.refresh(true);
		}
		catch (DataException e)
		{
			WidgetFactory.showError(e.getMessage());
		}
	}

	@Override
	protected void init()
	{
		super.setOptions(7);

		ToolItem ti = super.addToolItem(strings[30]);
		ti.addListener(SWT.Selection, (Listener & Serializable) givenEvent -> {
			try
			{
				SearchForm sf = new SearchForm(owner.model.service, config.get(strings[5]));
				if (sf.confirm())
				{
					setValue(strings[2], sf.getResult().get(strings[2]));
				}
			}
			catch (DataException e)
			{
				WidgetFactory.showError(e.getMessage());
			}
		});

		ti = super.addToolItem(strings[9]);

		ti.addListener(SWT.Selection, (Listener & Serializable) e -> {
			try
			{
				boolean saved = new EditDialog(owner.model.service,config).open();
				super.refresh(saved);
				if (saved) WidgetFactory.updateTab(tabItem, owner.model.resultCount);
			}
			catch (DataException e2)
			{
				WidgetFactory.showError(e2.getMessage());
			}
		});

		super.getTable().setData(strings[28], true);
	}

	@Override
	protected String resolveValue(TObject row, String str)
	{
		if (str.equalsIgnoreCase(strings[23])) return row.isOneOf(str, new String[] {strings[32]}) ? strings[19] :strings[15];
		if (str.equalsIgnoreCase(strings[2]) && row.get(strings[2]).charAt(0) == '@') return row.get(str) + strings[40];
		if (str.equalsIgnoreCase(strings[3])) return row.get(str) + " " + row.get(strings[37]).toLowerCase();
		if (str.equalsIgnoreCase(strings[14]))
		{
			return row.isOneOf(strings[26], new String[] {strings[0]}) ? row.get(strings[10]) : DateFormats.format(row.get(str));
		}
		if (str.equalsIgnoreCase(strings[25])) return row.getText(str);
		if (str.equalsIgnoreCase(strings[22])) return MyShop.subString(row.get(str), 5);
		if (str.equalsIgnoreCase(strings[38])) return ValueFormatter.format(row.get(str));

		if (str.equalsIgnoreCase(strings[27])) return row.get(strings[11]).equalsIgnoreCase(strings[31]) ? strings[6] :
					formatValue(row.get(str));

		if (str.equalsIgnoreCase(strings[16]))return row.get(strings[1]) + " " + row.get(strings[35]).toLowerCase();
		return row.get(str);
	}

	@Override
	protected void buildControls(Composite composite, TObject row)
	{
	}

	@Override
	protected void reload()
	{
		owner.model.service.reload(NodeKind.NODESSCHEDULE);
	}

}
