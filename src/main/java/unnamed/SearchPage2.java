/*
 * A search results page whose state lives in the shared TabModel: init creates the base controls,
 * wires the search button to run the model search and reload, and stores two filter combos on the
 * model that refresh the page when their selection changes. The base page then calls back into
 * getResult, accepts, formatValue, getColor and paintCell to fetch, filter, format, color and
 * paint rows. Every column name and constant these methods use comes from the strings table, which
 * the static initializer builds once when the class loads.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.ComboField2;
import shop.DateFormats;

import tobject.TObject;
import tobject.TResult;

/**
 * Search results page
 */
class SearchPage2 extends shop.BasePage
{

    /**
     * The tabwindow model this page is in.
     */
    final TabModel model;

    /**
     * Create the page.
     *
     * @param m The tabwindow which contains this page.
     */
    SearchPage2( TabModel m, Composite composite, String[] columns, EnumSet enumset )
    {
        // The field is set only after super returns, so any method the base constructor calls that
        // reads model would see null.
        super( composite, columns, enumset);
        model = m;
    }

    /**
     * Initialize the controls in this page.
     */
    protected void init()
    {
        // initialize the base controls
        createControls();
        
        // initialize search button
        button( strings[18] ).addListener(SWT.Selection, (Listener & Serializable) (event) -> {
                // The search runs before the reload, and getResult reads model.result, so the
                // reload shows whatever result the search left on the model.
                model.search();
                reload( true );
        });
        
        // initialize the first filter combo
        model.filterCombo = new ComboField2( filterArea, new shop.ComboOptions( model.filterValues  ).setFilter(strings[25] ).setSelected(strings[26]));
        model.filterCombo.addListener( SWT.Selection, (Listener & Serializable)( e ) -> refresh() );
        
        // initialize the remaining filters of the base page
        createFilters();
        
        // initialize category filtering
        model.categoryCombo = new ComboField2( filterArea, new shop.ComboOptions( model.categories ).setFilter(strings[4]) );
        model.categoryCombo.addListener( SWT.Selection, (Listener & Serializable)( e ) -> refresh() );


    }
    /**
     * Return the current search result.
     */
    protected TResult getResult()
    {
        return model.result;
    }
    /**
     * Return true if the object matches the filter.
     */
    protected boolean accepts( TObject tobject)
    {
        // Selection index 0 applies no restriction; otherwise the object's value for the first
        // field must equal the combo text, and the base matches check over two more fields must
        // still pass.
        if ( !(model.filterCombo.getSelectionIndex() == 0) ) 
            if ( !tobject.equalsAny(strings[1], new String[] { model.filterCombo.getText() }) )  
                return false;
        return matches(tobject, new String[] { strings[17], strings[8] });
    }
    
     /**
     * Create the action buttons in this page.
     */
    protected void setup() {
        new shop.TitledActionGroup( this, strings[21] ).create();
        
       
    }    
    /**
     * Apply a code conversion for this column, if necessary.
     */
    public String formatValue( TObject tobject, String s)
    {
        
        // Column names are compared ignoring case and the first matching branch wins; a column
        // that no branch names returns its raw value.
        if (s.equalsIgnoreCase(strings[19] ) )  {
          return shop.func.Formatter.format( tobject.get(s), shop.func.Formatter.MB );
        } 
        
        // The else binds to the inner if, so for this column one exact value is replaced by a
        // fixed text and any other value gets a suffix appended.
        if ( s.equalsIgnoreCase(strings[13] ) )
            if ( tobject.get(s).equalsIgnoreCase(strings[23]) ) 
                return strings[3];
            else return tobject.get(s) + strings[15];
        
        if ( s.equalsIgnoreCase(strings[0] ))
            return shop.func.ValueFormatter.format( tobject.get(s) );

        if ( s.equalsIgnoreCase(strings[10] ))
            return shop.func.ValueFormatter.format( tobject.get(s) );

        if ( s.equalsIgnoreCase(strings[16] ) )
            return tobject.get(s).toUpperCase();

        return tobject.get(s);
        
        
    }
    
    /**
     * Apply coloring for this column, if necessary.
     */
    protected Color getColor(TObject tobject, String s)
    {
        // Returning null leaves the cell in its default color.
        if ( s.equalsIgnoreCase(strings[14] ))
            return Colors.highlight;
     
        return null;
    }

    /**
     * Row selection and row changes need no handling on this page.
     */
    @Override
    public void onRowSelected(TObject tobject)
    {
        
    }

    @Override
    public void onRowChanged(TObject tobject)
    {
       
    }

    @Override
    protected void paintCell( Composite composite, TObject tobject)
    {
        
        
        // Each painted row fills the second column, index 1, with a date taken from the object's
        // field.
        DateFormats.fill(column( 1 ), tobject, strings[5] );

               
        
    }

    @Override
    public void onDispose()
    {
        
    }

    /**
     * Decodes the strings
     */
    private final static String strings[];
    static
    {
        // The table has 30 slots, and accesses here reach index 26.
        final String cs[] = new String[30];
        int i = 0;
        String s = "";
        int bool = s.length();
        char c = '\007';
        int j = -1;
        int k = 123;
        boolean secondPart = false;
        for(;;)
        {
            j++;
            // Each segment is c characters long starting at j; the first pass begins with a length
            // of 7.
            String s1 = s.substring(j, j + c);
            char ac[] = s1.toCharArray();
            int i1 = 0;
            do
            {
                char c1;
                int byte1;
                // The value mixed into the key repeats every seven characters of a segment.
                switch(i1 % 7)
                {
                case 0: // '\0'
                    byte1 = 12;
                    break;
                case 1: // '\001'
                    byte1 = 62;
                    break;
                case 2: // '\002'
                    byte1 = 54;
                    break;
                case 3: // '\003'
                    byte1 = 67;
                    break;
                case 4: // '\004'
                    byte1 = 17;
                    break;
                case 5: // '\005'
                    byte1 = 18;
                    break;
                default:
                    byte1 = 125;
                    break;
                }
                c1 = ac[i1];
                // Each character is XORed with k combined with the position value; XOR is its own
                // inverse, so applying the same key again gives back the input.
                ac[i1] = (char)(c1 ^ (k ^ byte1));
                i1++;
            } while(i1 < ac.length);
            cs[i++] = new String(ac).intern();
            // j moves to the character after the segment, which holds the next segment's length;
            // the loop's j++ then skips past that length character.
            if((j += c) < bool)
            {
                c = s.charAt(j);
                continue;
            }
            if(secondPart)
                break;
            // the second part is decoded with another key
            s = "";
            bool = s.length();
            c = '"';
            j = -1;
            k = 3;
            secondPart = true;
        }
        // The filled array is published only after both passes finish.
        strings = cs;
    }
}
