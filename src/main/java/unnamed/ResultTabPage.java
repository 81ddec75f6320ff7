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

	ResultTabPage(ActionPanel owner, Composite composite, PageContext paContext,
			TObject config, TabItem tabItem)
	{
		// assigned before super so they are already set while the base constructor runs
		this.owner = owner;
		this.config = config;
		this.tabItem = tabItem;

		super(composite, paContext);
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
	public void apply(TObject mchn)
	{
		try
		{
			super.refresh(new FormStrings(owner.model.service, owner.model.service.load(mchn.get(strings[5]), mchn.get(strings[2]))).open());
		}
		catch (DataException e1)
		{
		}
	}

	@Override
	public void commit(TObject mchn)
	{
		String errmsg = mchn.getString(strings[29]);
		String username = mchn.get(strings[43]);
		if (!WidgetFactory.confirm(strings[8] + errmsg + strings[18] +username)) return;

		try
		{
			owner.model.service.delete(mchn.get(strings[5]), mchn.get(strings[2]));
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
				boolean a = new EditDialog(owner.model.service,config).open();
				super.refresh(a);
				if (a) WidgetFactory.updateTab(tabItem, owner.model.resultCount);
			}
			catch (DataException e2)
			{
				WidgetFactory.showError(e2.getMessage());
			}
		});

		super.getTable().setData(strings[28], true);
	}

	@Override
	protected String resolveValue(TObject mchn, String str)
	{
		if (str.equalsIgnoreCase(strings[23])) return mchn.isOneOf(str, new String[] {strings[32]}) ? strings[19] :strings[15];
		if (str.equalsIgnoreCase(strings[2]) && mchn.get(strings[2]).charAt(0) == '@') return mchn.get(str) + strings[40];
		if (str.equalsIgnoreCase(strings[3])) return mchn.get(str) + " " + mchn.get(strings[37]).toLowerCase();
		if (str.equalsIgnoreCase(strings[14]))
		{
			return mchn.isOneOf(strings[26], new String[] {strings[0]}) ? mchn.get(strings[10]) : DateFormats.format(mchn.get(str));
		}
		if (str.equalsIgnoreCase(strings[25])) return mchn.getText(str);
		if (str.equalsIgnoreCase(strings[22])) return MyShop.subString(mchn.get(str), 5);
		if (str.equalsIgnoreCase(strings[38])) return ValueFormatter.format(mchn.get(str));

		if (str.equalsIgnoreCase(strings[27])) return mchn.get(strings[11]).equalsIgnoreCase(strings[31]) ? strings[6] :
					formatValue(mchn.get(str));

		if (str.equalsIgnoreCase(strings[16]))return mchn.get(strings[1]) + " " + mchn.get(strings[35]).toLowerCase();
		return mchn.get(str);
	}

	@Override
	protected void buildControls(Composite composite, TObject mchn)
	{
	}

	@Override
	protected void reload()
	{
		owner.model.service.reload(NodeKind.NODESSCHEDULE);
	}

}
