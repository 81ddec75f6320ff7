/*
 * Builds a fixed catalog of TObject templates keyed by string once, during class initialization,
 * and hands out results from it on request. The static block first assigns the string table and
 * the map, then calls populateCatalog. That method builds each template with a sequence of
 * logMismatch calls whose arguments come from the string table by index, then registers it with
 * one or two put calls. After that the map is only read: create looks a name up and returns either
 * the stored template's clone() result or a new default TObject when nothing is registered under
 * that name.
 */
package unnamed;

import java.util.LinkedHashMap;

import tobject.TObject;

/**
 * Every member is static, so there is one catalog per loaded class and no instance state. The map
 * is filled only by populateCatalog and read only by create.
 */
public class db {
    /**
     * Holds name-to-template mappings. A LinkedHashMap keeps keys in the order the put calls run,
     * so any iteration follows the source order of populateCatalog. The no-arg constructor uses
     * insertion order rather than access order, so the get calls in create never restructure the
     * map.
     */
    private static final LinkedHashMap<String, TObject> objects;
    /**
     * Shared table from which populateCatalog takes every key, every first argument and every
     * non-literal third argument, by position. Many indexes, such as 2199, 157, 1650 and 4, are
     * used by dozens of entries. Editing one element of this array therefore changes every entry
     * that refers to that position, not just one.
     */
    private static final String[] strings;

    static {
        // Must be assigned before populateCatalog runs, because that method reads this array on
        // every line. Calling it earlier would let it see the field's default null value, since
        // static final fields are still unset until their assignment executes.
        strings = new String[0];
        // Assigned before the call for the same reason: the first put in populateCatalog needs a
        // live map. The map is created empty here and receives all its content from the method
        // below.
        objects = new LinkedHashMap<>();
        // Runs exactly once, inside class initialization, which the JVM serializes, so no thread
        // can call create while the catalog is still half filled. If this call throws, class
        // initialization fails as a whole, and later uses of the class raise an error rather than
        // exposing a partial catalog.
        populateCatalog();
    }

    /**
     * Returns an object for the given name without ever handing out the stored template reference
     * itself. This matters because one stored instance serves every call for its name, and for
     * item1 and item2 it serves two names. Returning that shared instance directly would let one
     * caller's changes show up in every later lookup.
     */
    public static TObject create(String name) {
        // get inserts nothing, so a lookup miss leaves the catalog unchanged. A null name is
        // accepted by LinkedHashMap and, unless a null key was registered, also counts as a miss.
        TObject entry = objects.get(name);
        // A miss builds a fresh new TObject() on each call instead of returning null, so two
        // misses give two separate objects. Example: create(strings[1078]) and
        // create(strings[2036]) both find item1 and return its clone() result, while an
        // unregistered name returns a new default TObject.
        return entry == null ? new TObject() : entry.clone();
    }

    // Builds each entry's property set and registers it under its lookup keys; some sets share two keys.
    private static void populateCatalog() {
        // Every entry follows the same shape: construct a TObject, apply logMismatch calls in
        // source order, then put it into the map. Each call passes a table element as its first
        // argument and a literal "" as its middle argument; the third argument is either a table
        // element or "". item1 makes seven calls before its two puts. Because the map stores the
        // reference, keeping all calls ahead of the puts keeps each block self-contained.
        TObject item1 = new TObject();
        item1.logMismatch(strings[2124], "", strings[2120]);
        item1.logMismatch(strings[1429], "", strings[1879]);
        item1.logMismatch(strings[392], "", strings[1843]);
        item1.logMismatch(strings[176], "", strings[811]);
        item1.logMismatch(strings[96], "", strings[551]);
        item1.logMismatch(strings[1691], "", strings[377]);
        item1.logMismatch(strings[929], "", strings[513]);
        // Registers the instance under its first of two keys. Both names resolve to the very same
        // object, so any change to item1 after these puts would show through both names. create
        // returns clone() of it rather than the shared object.
        objects.put(strings[1078], item1);
        // Second key for the same instance. If strings[2036] held the same text as strings[1078],
        // this put would replace the first mapping with an identical value and keep the first
        // key's position, leaving one mapping instead of two.
        objects.put(strings[2036], item1);

        // Eleven calls, then two puts like item1. The names at strings[691] and strings[1433]
        // share this single instance.
        TObject item2 = new TObject();
        item2.logMismatch(strings[1905], "", strings[975]);
        item2.logMismatch(strings[2132], "", strings[480]);
        item2.logMismatch(strings[141], "", strings[1807]);
        item2.logMismatch(strings[487], "", strings[985]);
        item2.logMismatch(strings[2109], "", strings[2037]);
        item2.logMismatch(strings[2005], "", strings[1454]);
        item2.logMismatch(strings[709], "", strings[1277]);
        item2.logMismatch(strings[1607], "", strings[963]);
        item2.logMismatch(strings[1925], "", strings[1039]);
        item2.logMismatch(strings[1317], "", strings[864]);
        item2.logMismatch(strings[108], "", strings[997]);
        objects.put(strings[691], item2);
        objects.put(strings[1433], item2);

        // Twelve calls and a single key. item1 and item2 are the only entries with two keys; every
        // later entry is registered under exactly one.
        TObject item3 = new TObject();
        item3.logMismatch(strings[1832], "", strings[399]);
        item3.logMismatch(strings[2040], "", strings[2]);
        item3.logMismatch(strings[52], "", strings[248]);
        item3.logMismatch(strings[259], "", strings[1173]);
        item3.logMismatch(strings[427], "", strings[334]);
        item3.logMismatch(strings[1218], "", strings[815]);
        item3.logMismatch(strings[1327], "", strings[24]);
        item3.logMismatch(strings[989], "", strings[1959]);
        item3.logMismatch(strings[193], "", strings[748]);
        item3.logMismatch(strings[250], "", strings[1829]);
        item3.logMismatch(strings[681], "", strings[1331]);
        item3.logMismatch(strings[1348], "", strings[2256]);
        objects.put(strings[1698], item3);

        // 91 calls, and each one takes its third argument from the table rather than the literal
        // "". The calls run strictly in source order, so inserting or reordering lines here
        // changes the sequence that logMismatch sees for this template.
        TObject item4 = new TObject();
        item4.logMismatch(strings[1692], "", strings[669]);
        item4.logMismatch(strings[18], "", strings[218]);
        item4.logMismatch(strings[536], "", strings[1409]);
        item4.logMismatch(strings[682], "", strings[609]);
        item4.logMismatch(strings[1480], "", strings[595]);
        item4.logMismatch(strings[99], "", strings[121]);
        item4.logMismatch(strings[911], "", strings[2259]);
        item4.logMismatch(strings[491], "", strings[2227]);
        item4.logMismatch(strings[1809], "", strings[2266]);
        item4.logMismatch(strings[1148], "", strings[113]);
        item4.logMismatch(strings[486], "", strings[754]);
        item4.logMismatch(strings[128], "", strings[457]);
        item4.logMismatch(strings[971], "", strings[915]);
        item4.logMismatch(strings[1693], "", strings[1008]);
        item4.logMismatch(strings[1808], "", strings[613]);
        item4.logMismatch(strings[1274], "", strings[1343]);
        item4.logMismatch(strings[737], "", strings[1726]);
        item4.logMismatch(strings[2084], "", strings[54]);
        item4.logMismatch(strings[2172], "", strings[715]);
        item4.logMismatch(strings[826], "", strings[546]);
        item4.logMismatch(strings[1743], "", strings[2288]);
        item4.logMismatch(strings[578], "", strings[2126]);
        item4.logMismatch(strings[2068], "", strings[675]);
        item4.logMismatch(strings[1892], "", strings[1934]);
        item4.logMismatch(strings[1158], "", strings[1365]);
        item4.logMismatch(strings[1951], "", strings[65]);
        item4.logMismatch(strings[296], "", strings[430]);
        item4.logMismatch(strings[1926], "", strings[412]);
        item4.logMismatch(strings[2221], "", strings[1990]);
        item4.logMismatch(strings[1601], "", strings[719]);
        item4.logMismatch(strings[219], "", strings[2316]);
        item4.logMismatch(strings[442], "", strings[1437]);
        item4.logMismatch(strings[239], "", strings[2257]);
        item4.logMismatch(strings[2263], "", strings[1512]);
        item4.logMismatch(strings[1560], "", strings[21]);
        item4.logMismatch(strings[10], "", strings[1214]);
        item4.logMismatch(strings[198], "", strings[2280]);
        item4.logMismatch(strings[1436], "", strings[2053]);
        item4.logMismatch(strings[776], "", strings[1754]);
        item4.logMismatch(strings[788], "", strings[1911]);
        item4.logMismatch(strings[843], "", strings[1974]);
        item4.logMismatch(strings[1308], "", strings[206]);
        item4.logMismatch(strings[1515], "", strings[751]);
        item4.logMismatch(strings[791], "", strings[238]);
        item4.logMismatch(strings[978], "", strings[364]);
        item4.logMismatch(strings[109], "", strings[1654]);
        item4.logMismatch(strings[2228], "", strings[1347]);
        item4.logMismatch(strings[925], "", strings[666]);
        item4.logMismatch(strings[2307], "", strings[2130]);
        item4.logMismatch(strings[405], "", strings[354]);
        item4.logMismatch(strings[1869], "", strings[1016]);
        item4.logMismatch(strings[869], "", strings[468]);
        item4.logMismatch(strings[1332], "", strings[1762]);
        item4.logMismatch(strings[1121], "", strings[294]);
        item4.logMismatch(strings[459], "", strings[224]);
        item4.logMismatch(strings[83], "", strings[1284]);
        item4.logMismatch(strings[2203], "", strings[1790]);
        item4.logMismatch(strings[514], "", strings[2235]);
        item4.logMismatch(strings[518], "", strings[718]);
        item4.logMismatch(strings[2272], "", strings[384]);
        item4.logMismatch(strings[999], "", strings[2304]);
        item4.logMismatch(strings[896], "", strings[452]);
        item4.logMismatch(strings[1312], "", strings[1157]);
        item4.logMismatch(strings[554], "", strings[639]);
        item4.logMismatch(strings[1968], "", strings[158]);
        item4.logMismatch(strings[672], "", strings[170]);
        item4.logMismatch(strings[996], "", strings[34]);
        item4.logMismatch(strings[2197], "", strings[1060]);
        item4.logMismatch(strings[1050], "", strings[1267]);
        item4.logMismatch(strings[1922], "", strings[318]);
        item4.logMismatch(strings[358], "", strings[86]);
        item4.logMismatch(strings[2207], "", strings[501]);
        item4.logMismatch(strings[220], "", strings[1616]);
        item4.logMismatch(strings[2052], "", strings[349]);
        item4.logMismatch(strings[1370], "", strings[422]);
        item4.logMismatch(strings[2298], "", strings[47]);
        item4.logMismatch(strings[1109], "", strings[765]);
        item4.logMismatch(strings[741], "", strings[1221]);
        item4.logMismatch(strings[856], "", strings[462]);
        item4.logMismatch(strings[1999], "", strings[2166]);
        item4.logMismatch(strings[400], "", strings[1238]);
        item4.logMismatch(strings[2064], "", strings[1184]);
        item4.logMismatch(strings[2246], "", strings[1663]);
        item4.logMismatch(strings[2185], "", strings[1499]);
        item4.logMismatch(strings[1220], "", strings[1241]);
        item4.logMismatch(strings[587], "", strings[177]);
        item4.logMismatch(strings[1744], "", strings[1720]);
        item4.logMismatch(strings[2031], "", strings[1392]);
        item4.logMismatch(strings[1346], "", strings[2191]);
        item4.logMismatch(strings[432], "", strings[335]);
        item4.logMismatch(strings[1438], "", strings[269]);
        // The key is registered only after all 91 calls have run. Because the map keeps a
        // reference and not a snapshot, create clones whatever state item4 is in when create is
        // called.
        objects.put(strings[1707], item4);

        // Thirteen calls. Its last pair, (2157, 538), uses value index 538, the same value that
        // many later entries pair with key index 284.
        TObject item5 = new TObject();
        item5.logMismatch(strings[441], "", strings[63]);
        item5.logMismatch(strings[935], "", strings[590]);
        item5.logMismatch(strings[2253], "", strings[273]);
        item5.logMismatch(strings[2169], "", strings[300]);
        item5.logMismatch(strings[1475], "", strings[57]);
        item5.logMismatch(strings[167], "", strings[2134]);
        item5.logMismatch(strings[742], "", strings[2217]);
        item5.logMismatch(strings[463], "", strings[1376]);
        item5.logMismatch(strings[1337], "", strings[721]);
        item5.logMismatch(strings[263], "", strings[758]);
        item5.logMismatch(strings[886], "", strings[2034]);
        item5.logMismatch(strings[752], "", strings[260]);
        item5.logMismatch(strings[2157], "", strings[538]);
        objects.put(strings[1772], item5);

        // Eleven calls. Each one takes both its key and its value from the table.
        TObject item6 = new TObject();
        item6.logMismatch(strings[1967], "", strings[234]);
        item6.logMismatch(strings[812], "", strings[618]);
        item6.logMismatch(strings[893], "", strings[302]);
        item6.logMismatch(strings[455], "", strings[425]);
        item6.logMismatch(strings[332], "", strings[1505]);
        item6.logMismatch(strings[2278], "", strings[2061]);
        item6.logMismatch(strings[397], "", strings[717]);
        item6.logMismatch(strings[190], "", strings[808]);
        item6.logMismatch(strings[1617], "", strings[2108]);
        item6.logMismatch(strings[1634], "", strings[789]);
        item6.logMismatch(strings[774], "", strings[777]);
        objects.put(strings[867], item6);

        // Eight calls. Its fourth call, (284, 538), recurs in item8, item27, item28, item29,
        // item54, item68, item80, item81 and item87. A change to either table slot would therefore
        // alter all of those entries at once.
        TObject item7 = new TObject();
        item7.logMismatch(strings[831], "", strings[547]);
        item7.logMismatch(strings[1745], "", strings[727]);
        item7.logMismatch(strings[175], "", strings[1324]);
        item7.logMismatch(strings[284], "", strings[538]);
        item7.logMismatch(strings[1530], "", strings[1043]);
        item7.logMismatch(strings[1079], "", strings[445]);
        item7.logMismatch(strings[1561], "", strings[1237]);
        item7.logMismatch(strings[1542], "", strings[1456]);
        objects.put(strings[1825], item7);

        // Eight calls. This entry shares (284, 538) with item7, and it is the first to contain
        // (2199, 157), a pair that recurs in many later entries such as item12, item25, item27 and
        // item34.
        TObject item8 = new TObject();
        item8.logMismatch(strings[1902], "", strings[1222]);
        item8.logMismatch(strings[2199], "", strings[157]);
        item8.logMismatch(strings[2075], "", strings[267]);
        item8.logMismatch(strings[284], "", strings[538]);
        item8.logMismatch(strings[9], "", strings[1722]);
        item8.logMismatch(strings[466], "", strings[274]);
        item8.logMismatch(strings[816], "", strings[1644]);
        item8.logMismatch(strings[1019], "", strings[1929]);
        objects.put(strings[601], item8);

        // A single call and a single key, the smallest kind of entry here; item10 is the same
        // size.
        TObject item9 = new TObject();
        item9.logMismatch(strings[222], "", strings[2175]);
        objects.put(strings[1383], item9);

        // Its only pair, (2050, 1960), also appears in item16, item20, item21, item28, item43,
        // item67, item74 and item80. In terms of pairs, this entry is a one-call subset of each of
        // them.
        TObject item10 = new TObject();
        item10.logMismatch(strings[2050], "", strings[1960]);
        objects.put(strings[75], item10);

        // Nine calls, including (1650, 4). That pair is repeated across many later entries, for
        // example item17, item20, item30 and item82.
        TObject item11 = new TObject();
        item11.logMismatch(strings[2095], "", strings[68]);
        item11.logMismatch(strings[48], "", strings[939]);
        item11.logMismatch(strings[1740], "", strings[356]);
        item11.logMismatch(strings[1650], "", strings[4]);
        item11.logMismatch(strings[730], "", strings[558]);
        item11.logMismatch(strings[225], "", strings[1626]);
        item11.logMismatch(strings[22], "", strings[553]);
        item11.logMismatch(strings[1127], "", strings[1857]);
        item11.logMismatch(strings[1918], "", strings[1676]);
        objects.put(strings[1377], item11);

        // Two calls. Key index 1319 takes value 1658 here, while item13, item14 and item15 pair
        // the same key index with 1355.
        TObject item12 = new TObject();
        item12.logMismatch(strings[1319], "", strings[1658]);
        item12.logMismatch(strings[2199], "", strings[157]);
        objects.put(strings[1179], item12);

        // Two calls with (1319, 1355) first. item14 and item15 make that same call second, so the
        // order in which logMismatch receives the pairs differs among these three entries.
        TObject item13 = new TObject();
        item13.logMismatch(strings[1319], "", strings[1355]);
        item13.logMismatch(strings[1147], "", strings[1252]);
        objects.put(strings[1262], item13);

        // Two calls. This entry shares its (1319, 1355) call with item13 and item15 but makes it
        // after its own first pair.
        TObject item14 = new TObject();
        item14.logMismatch(strings[2303], "", strings[576]);
        item14.logMismatch(strings[1319], "", strings[1355]);
        objects.put(strings[94], item14);

        // Two calls, the same shape as item14 but with a different first pair.
        TObject item15 = new TObject();
        item15.logMismatch(strings[1462], "", strings[1244]);
        item15.logMismatch(strings[1319], "", strings[1355]);
        objects.put(strings[2058], item15);

        // Eight calls, including item10's (2050, 1960). Key index 615 takes value 1891 here but
        // 1446 or 1182 in other entries, so the same first argument can carry different values
        // from entry to entry.
        TObject item16 = new TObject();
        item16.logMismatch(strings[1545], "", strings[2119]);
        item16.logMismatch(strings[326], "", strings[1933]);
        item16.logMismatch(strings[779], "", strings[1374]);
        item16.logMismatch(strings[66], "", strings[953]);
        item16.logMismatch(strings[615], "", strings[1891]);
        item16.logMismatch(strings[2050], "", strings[1960]);
        item16.logMismatch(strings[698], "", strings[982]);
        item16.logMismatch(strings[2077], "", strings[1089]);
        objects.put(strings[900], item16);

        // Fourteen calls. It contains the consecutive trio (1393, 1988), (1942, 150), (870, 2301).
        // Many later entries repeat the first two of these and follow them with an 870 call whose
        // value varies (202, 497 and others).
        TObject item17 = new TObject();
        item17.logMismatch(strings[1880], "", strings[612]);
        item17.logMismatch(strings[347], "", strings[1546]);
        item17.logMismatch(strings[704], "", strings[1088]);
        item17.logMismatch(strings[1822], "", strings[44]);
        item17.logMismatch(strings[1650], "", strings[4]);
        item17.logMismatch(strings[2177], "", strings[187]);
        item17.logMismatch(strings[1986], "", strings[1085]);
        item17.logMismatch(strings[1751], "", strings[1313]);
        item17.logMismatch(strings[1958], "", strings[380]);
        item17.logMismatch(strings[1393], "", strings[1988]);
        item17.logMismatch(strings[1942], "", strings[150]);
        item17.logMismatch(strings[870], "", strings[2301]);
        item17.logMismatch(strings[1334], "", strings[1254]);
        item17.logMismatch(strings[1297], "", strings[2059]);
        objects.put(strings[1936], item17);

        // 34 calls. Values 150 and 1988 appear here under key indexes 986 and 1174, not the usual
        // 1942 and 1393, so a value index alone does not identify a pair.
        TObject item18 = new TObject();
        item18.logMismatch(strings[2075], "", strings[267]);
        item18.logMismatch(strings[61], "", strings[1763]);
        item18.logMismatch(strings[637], "", strings[1794]);
        item18.logMismatch(strings[1464], "", strings[770]);
        item18.logMismatch(strings[1581], "", strings[767]);
        item18.logMismatch(strings[1655], "", strings[1814]);
        item18.logMismatch(strings[2065], "", strings[1070]);
        item18.logMismatch(strings[1247], "", strings[1977]);
        item18.logMismatch(strings[1629], "", strings[980]);
        item18.logMismatch(strings[1943], "", strings[236]);
        item18.logMismatch(strings[19], "", strings[1451]);
        item18.logMismatch(strings[2032], "", strings[245]);
        item18.logMismatch(strings[2195], "", strings[1450]);
        item18.logMismatch(strings[1101], "", strings[426]);
        item18.logMismatch(strings[903], "", strings[1486]);
        item18.logMismatch(strings[642], "", strings[2123]);
        item18.logMismatch(strings[961], "", strings[731]);
        item18.logMismatch(strings[2091], "", strings[414]);
        item18.logMismatch(strings[1227], "", strings[1550]);
        item18.logMismatch(strings[1760], "", strings[1399]);
        item18.logMismatch(strings[1027], "", strings[1608]);
        item18.logMismatch(strings[458], "", strings[1738]);
        item18.logMismatch(strings[986], "", strings[150]);
        item18.logMismatch(strings[1174], "", strings[1988]);
        item18.logMismatch(strings[1118], "", strings[834]);
        item18.logMismatch(strings[981], "", strings[591]);
        item18.logMismatch(strings[71], "", strings[859]);
        item18.logMismatch(strings[2178], "", strings[2219]);
        item18.logMismatch(strings[1506], "", strings[1471]);
        item18.logMismatch(strings[2296], "", strings[2252]);
        item18.logMismatch(strings[268], "", strings[212]);
        item18.logMismatch(strings[1924], "", strings[1022]);
        item18.logMismatch(strings[2308], "", strings[1442]);
        item18.logMismatch(strings[875], "", strings[1219]);
        objects.put(strings[2163], item18);

        // Eight calls. (1847, 4) reuses value 4 under a different key index from the common (1650,
        // 4).
        TObject item19 = new TObject();
        item19.logMismatch(strings[564], "", strings[1333]);
        item19.logMismatch(strings[1847], "", strings[4]);
        item19.logMismatch(strings[644], "", strings[140]);
        item19.logMismatch(strings[1285], "", strings[2045]);
        item19.logMismatch(strings[778], "", strings[2071]);
        item19.logMismatch(strings[615], "", strings[1446]);
        item19.logMismatch(strings[1045], "", strings[2247]);
        item19.logMismatch(strings[2155], "", strings[1995]);
        objects.put(strings[1539], item19);

        // 80 calls, one of the largest entries. It mixes shared pairs such as (2050, 1960), (1839,
        // 614), (1650, 4), (1393, 1988) and (1942, 150) with pairs that this entry uses alone.
        TObject item20 = new TObject();
        item20.logMismatch(strings[2050], "", strings[1960]);
        item20.logMismatch(strings[2299], "", strings[2210]);
        item20.logMismatch(strings[899], "", strings[267]);
        item20.logMismatch(strings[2056], "", strings[1589]);
        item20.logMismatch(strings[979], "", strings[1395]);
        item20.logMismatch(strings[1872], "", strings[909]);
        item20.logMismatch(strings[1846], "", strings[2279]);
        item20.logMismatch(strings[969], "", strings[1782]);
        item20.logMismatch(strings[143], "", strings[1276]);
        item20.logMismatch(strings[2093], "", strings[922]);
        item20.logMismatch(strings[129], "", strings[683]);
        item20.logMismatch(strings[409], "", strings[1648]);
        item20.logMismatch(strings[1124], "", strings[147]);
        item20.logMismatch(strings[1799], "", strings[972]);
        item20.logMismatch(strings[1839], "", strings[614]);
        item20.logMismatch(strings[1650], "", strings[4]);
        item20.logMismatch(strings[433], "", strings[967]);
        item20.logMismatch(strings[1055], "", strings[1666]);
        item20.logMismatch(strings[1189], "", strings[1104]);
        item20.logMismatch(strings[483], "", strings[367]);
        item20.logMismatch(strings[693], "", strings[336]);
        item20.logMismatch(strings[1667], "", strings[97]);
        item20.logMismatch(strings[2216], "", strings[1035]);
        item20.logMismatch(strings[1527], "", strings[1469]);
        item20.logMismatch(strings[2098], "", strings[1468]);
        item20.logMismatch(strings[1029], "", strings[1196]);
        item20.logMismatch(strings[1131], "", strings[1683]);
        item20.logMismatch(strings[1393], "", strings[1988]);
        item20.logMismatch(strings[1942], "", strings[150]);
        item20.logMismatch(strings[2208], "", strings[1271]);
        item20.logMismatch(strings[1947], "", strings[799]);
        item20.logMismatch(strings[825], "", strings[494]);
        item20.logMismatch(strings[342], "", strings[1463]);
        item20.logMismatch(strings[1038], "", strings[919]);
        item20.logMismatch(strings[1002], "", strings[279]);
        item20.logMismatch(strings[852], "", strings[657]);
        item20.logMismatch(strings[2024], "", strings[2017]);
        item20.logMismatch(strings[2088], "", strings[722]);
        item20.logMismatch(strings[2008], "", strings[1040]);
        item20.logMismatch(strings[1944], "", strings[194]);
        item20.logMismatch(strings[0], "", strings[1735]);
        item20.logMismatch(strings[951], "", strings[805]);
        item20.logMismatch(strings[2135], "", strings[1899]);
        item20.logMismatch(strings[2273], "", strings[667]);
        item20.logMismatch(strings[1411], "", strings[602]);
        // The only call in item20 whose third argument is the literal "" instead of a table
        // element. It still goes through logMismatch like the others.
        item20.logMismatch(strings[315], "", "");
        item20.logMismatch(strings[851], "", strings[973]);
        item20.logMismatch(strings[2121], "", strings[1465]);
        item20.logMismatch(strings[181], "", strings[1417]);
        item20.logMismatch(strings[556], "", strings[565]);
        item20.logMismatch(strings[1389], "", strings[1558]);
        item20.logMismatch(strings[1991], "", strings[1903]);
        item20.logMismatch(strings[783], "", strings[29]);
        item20.logMismatch(strings[2182], "", strings[714]);
        item20.logMismatch(strings[712], "", strings[325]);
        item20.logMismatch(strings[474], "", strings[1513]);
        item20.logMismatch(strings[1194], "", strings[1897]);
        item20.logMismatch(strings[280], "", strings[413]);
        item20.logMismatch(strings[106], "", strings[1362]);
        item20.logMismatch(strings[806], "", strings[329]);
        item20.logMismatch(strings[1379], "", strings[2023]);
        item20.logMismatch(strings[890], "", strings[1778]);
        item20.logMismatch(strings[583], "", strings[2048]);
        item20.logMismatch(strings[1105], "", strings[829]);
        item20.logMismatch(strings[2309], "", strings[1609]);
        item20.logMismatch(strings[1108], "", strings[1610]);
        item20.logMismatch(strings[183], "", strings[923]);
        item20.logMismatch(strings[1122], "", strings[588]);
        item20.logMismatch(strings[711], "", strings[519]);
        item20.logMismatch(strings[410], "", strings[881]);
        item20.logMismatch(strings[1373], "", strings[1571]);
        item20.logMismatch(strings[1021], "", strings[643]);
        item20.logMismatch(strings[1440], "", strings[983]);
        item20.logMismatch(strings[884], "", strings[1867]);
        item20.logMismatch(strings[1248], "", strings[797]);
        item20.logMismatch(strings[2294], "", strings[323]);
        item20.logMismatch(strings[1046], "", strings[309]);
        item20.logMismatch(strings[1908], "", strings[1935]);
        item20.logMismatch(strings[1255], "", strings[2242]);
        item20.logMismatch(strings[1688], "", strings[142]);
        // item20 is registered under a single key after all 80 calls.
        objects.put(strings[824], item20);

        // Eight calls. This entry shares (1839, 614) with item20 and item43, and (2050, 1960) with
        // item10.
        TObject item21 = new TObject();
        item21.logMismatch(strings[827], "", strings[1858]);
        item21.logMismatch(strings[1839], "", strings[614]);
        item21.logMismatch(strings[1559], "", strings[111]);
        item21.logMismatch(strings[350], "", strings[1867]);
        item21.logMismatch(strings[1564], "", strings[1919]);
        item21.logMismatch(strings[1289], "", strings[161]);
        item21.logMismatch(strings[2050], "", strings[1960]);
        item21.logMismatch(strings[1700], "", strings[934]);
        objects.put(strings[1910], item21);

        // Seven calls. It opens with (1880, 612) and (734, 759), exactly as item23 and item24 do,
        // and ends with the trio (1393, 1988), (1942, 150), (870, 202).
        TObject item22 = new TObject();
        item22.logMismatch(strings[1880], "", strings[612]);
        item22.logMismatch(strings[734], "", strings[759]);
        item22.logMismatch(strings[516], "", strings[1166]);
        item22.logMismatch(strings[1650], "", strings[4]);
        item22.logMismatch(strings[1393], "", strings[1988]);
        item22.logMismatch(strings[1942], "", strings[150]);
        item22.logMismatch(strings[870], "", strings[202]);
        objects.put(strings[281], item22);

        // Sixteen calls. The first three pairs match item24's first three, and the closing trio
        // matches item22's.
        TObject item23 = new TObject();
        item23.logMismatch(strings[1880], "", strings[612]);
        item23.logMismatch(strings[734], "", strings[759]);
        item23.logMismatch(strings[531], "", strings[241]);
        item23.logMismatch(strings[1509], "", strings[651]);
        item23.logMismatch(strings[2200], "", strings[543]);
        item23.logMismatch(strings[159], "", strings[798]);
        item23.logMismatch(strings[920], "", strings[573]);
        item23.logMismatch(strings[1251], "", strings[1785]);
        item23.logMismatch(strings[1448], "", strings[312]);
        item23.logMismatch(strings[1028], "", strings[956]);
        item23.logMismatch(strings[607], "", strings[152]);
        item23.logMismatch(strings[2269], "", strings[1139]);
        item23.logMismatch(strings[1229], "", strings[133]);
        item23.logMismatch(strings[1393], "", strings[1988]);
        item23.logMismatch(strings[1942], "", strings[150]);
        item23.logMismatch(strings[870], "", strings[202]);
        objects.put(strings[1051], item23);

        // Twelve calls. The shared trio is followed by two more pairs, so here it sits in the
        // middle rather than at the end.
        TObject item24 = new TObject();
        item24.logMismatch(strings[1880], "", strings[612]);
        item24.logMismatch(strings[734], "", strings[759]);
        item24.logMismatch(strings[531], "", strings[241]);
        item24.logMismatch(strings[1217], "", strings[994]);
        item24.logMismatch(strings[1684], "", strings[1980]);
        item24.logMismatch(strings[2267], "", strings[1372]);
        item24.logMismatch(strings[208], "", strings[2018]);
        item24.logMismatch(strings[1393], "", strings[1988]);
        item24.logMismatch(strings[1942], "", strings[150]);
        item24.logMismatch(strings[870], "", strings[202]);
        item24.logMismatch(strings[1875], "", strings[2063]);
        item24.logMismatch(strings[1883], "", strings[1426]);
        objects.put(strings[603], item24);

        // 102 calls, the largest entry in the catalog. Each call takes its third argument from the
        // table. It also carries pairs found in other entries, such as (2199, 157) and (1880,
        // 612).
        TObject item25 = new TObject();
        item25.logMismatch(strings[2199], "", strings[157]);
        item25.logMismatch(strings[307], "", strings[1161]);
        item25.logMismatch(strings[1880], "", strings[612]);
        item25.logMismatch(strings[2204], "", strings[446]);
        item25.logMismatch(strings[453], "", strings[1386]);
        item25.logMismatch(strings[1992], "", strings[2275]);
        item25.logMismatch(strings[847], "", strings[199]);
        item25.logMismatch(strings[848], "", strings[320]);
        item25.logMismatch(strings[1917], "", strings[1841]);
        item25.logMismatch(strings[344], "", strings[2250]);
        item25.logMismatch(strings[2305], "", strings[1669]);
        item25.logMismatch(strings[695], "", strings[692]);
        item25.logMismatch(strings[662], "", strings[772]);
        item25.logMismatch(strings[465], "", strings[2019]);
        item25.logMismatch(strings[456], "", strings[2085]);
        item25.logMismatch(strings[1788], "", strings[138]);
        item25.logMismatch(strings[2289], "", strings[489]);
        item25.logMismatch(strings[520], "", strings[1283]);
        item25.logMismatch(strings[1961], "", strings[2112]);
        item25.logMismatch(strings[1813], "", strings[557]);
        item25.logMismatch(strings[1597], "", strings[2286]);
        item25.logMismatch(strings[53], "", strings[2015]);
        item25.logMismatch(strings[1824], "", strings[287]);
        item25.logMismatch(strings[559], "", strings[178]);
        item25.logMismatch(strings[1279], "", strings[2211]);
        item25.logMismatch(strings[1639], "", strings[2225]);
        item25.logMismatch(strings[230], "", strings[2099]);
        item25.logMismatch(strings[1540], "", strings[720]);
        item25.logMismatch(strings[901], "", strings[217]);
        item25.logMismatch(strings[505], "", strings[1073]);
        item25.logMismatch(strings[262], "", strings[1014]);
        item25.logMismatch(strings[1695], "", strings[1315]);
        item25.logMismatch(strings[988], "", strings[221]);
        item25.logMismatch(strings[515], "", strings[1920]);
        // (196, 538) reuses value 538, which elsewhere mostly follows key index 284.
        item25.logMismatch(strings[196], "", strings[538]);
        item25.logMismatch(strings[1253], "", strings[20]);
        item25.logMismatch(strings[533], "", strings[1823]);
        item25.logMismatch(strings[1441], "", strings[1209]);
        item25.logMismatch(strings[1303], "", strings[1705]);
        item25.logMismatch(strings[2274], "", strings[604]);
        item25.logMismatch(strings[1359], "", strings[525]);
        item25.logMismatch(strings[1547], "", strings[2231]);
        item25.logMismatch(strings[946], "", strings[1927]);
        item25.logMismatch(strings[423], "", strings[1939]);
        item25.logMismatch(strings[282], "", strings[243]);
        item25.logMismatch(strings[112], "", strings[868]);
        item25.logMismatch(strings[1830], "", strings[1245]);
        item25.logMismatch(strings[2129], "", strings[1087]);
        item25.logMismatch(strings[1752], "", strings[1656]);
        item25.logMismatch(strings[1056], "", strings[541]);
        item25.logMismatch(strings[1507], "", strings[2276]);
        item25.logMismatch(strings[912], "", strings[1803]);
        item25.logMismatch(strings[1948], "", strings[1095]);
        item25.logMismatch(strings[1898], "", strings[844]);
        item25.logMismatch(strings[285], "", strings[1881]);
        item25.logMismatch(strings[1382], "", strings[739]);
        item25.logMismatch(strings[726], "", strings[231]);
        item25.logMismatch(strings[786], "", strings[1467]);
        item25.logMismatch(strings[303], "", strings[429]);
        item25.logMismatch(strings[2282], "", strings[596]);
        item25.logMismatch(strings[600], "", strings[1432]);
        item25.logMismatch(strings[1652], "", strings[1753]);
        item25.logMismatch(strings[697], "", strings[3]);
        item25.logMismatch(strings[529], "", strings[391]);
        item25.logMismatch(strings[1840], "", strings[1243]);
        item25.logMismatch(strings[1110], "", strings[186]);
        item25.logMismatch(strings[1817], "", strings[122]);
        item25.logMismatch(strings[310], "", strings[2116]);
        item25.logMismatch(strings[461], "", strings[750]);
        item25.logMismatch(strings[253], "", strings[1000]);
        item25.logMismatch(strings[1042], "", strings[2131]);
        item25.logMismatch(strings[77], "", strings[1806]);
        item25.logMismatch(strings[2082], "", strings[1893]);
        item25.logMismatch(strings[640], "", strings[1583]);
        item25.logMismatch(strings[1761], "", strings[1593]);
        item25.logMismatch(strings[1528], "", strings[2261]);
        item25.logMismatch(strings[182], "", strings[498]);
        item25.logMismatch(strings[1856], "", strings[1094]);
        item25.logMismatch(strings[2136], "", strings[608]);
        item25.logMismatch(strings[2201], "", strings[2039]);
        item25.logMismatch(strings[2148], "", strings[873]);
        item25.logMismatch(strings[1981], "", strings[58]);
        item25.logMismatch(strings[125], "", strings[1689]);
        item25.logMismatch(strings[438], "", strings[1483]);
        item25.logMismatch(strings[2057], "", strings[1339]);
        item25.logMismatch(strings[1421], "", strings[1488]);
        item25.logMismatch(strings[700], "", strings[1533]);
        item25.logMismatch(strings[283], "", strings[1647]);
        item25.logMismatch(strings[1120], "", strings[134]);
        item25.logMismatch(strings[1424], "", strings[1473]);
        item25.logMismatch(strings[2240], "", strings[619]);
        item25.logMismatch(strings[1928], "", strings[1845]);
        item25.logMismatch(strings[1715], "", strings[1613]);
        item25.logMismatch(strings[1481], "", strings[2141]);
        item25.logMismatch(strings[1476], "", strings[1261]);
        item25.logMismatch(strings[84], "", strings[1005]);
        item25.logMismatch(strings[1836], "", strings[365]);
        item25.logMismatch(strings[586], "", strings[787]);
        item25.logMismatch(strings[403], "", strings[475]);
        item25.logMismatch(strings[510], "", strings[1350]);
        item25.logMismatch(strings[95], "", strings[502]);
        item25.logMismatch(strings[853], "", strings[1736]);
        // item25 gets one key after all 102 calls.
        objects.put(strings[1848], item25);

        // Five calls. (2199, 1323) pairs key index 2199 with a value other than the usual 157.
        TObject item26 = new TObject();
        item26.logMismatch(strings[1880], "", strings[612]);
        item26.logMismatch(strings[686], "", strings[1135]);
        item26.logMismatch(strings[2199], "", strings[1323]);
        item26.logMismatch(strings[1393], "", strings[1988]);
        item26.logMismatch(strings[1942], "", strings[150]);
        objects.put(strings[293], item26);

        // 39 calls. (2050, 416) pairs key index 2050 with a value other than the usual 1960.
        // Several calls pass "" as the third argument.
        TObject item27 = new TObject();
        item27.logMismatch(strings[2199], "", strings[157]);
        item27.logMismatch(strings[1466], "", strings[1996]);
        item27.logMismatch(strings[2193], "", strings[135]);
        item27.logMismatch(strings[1422], "", strings[1965]);
        item27.logMismatch(strings[550], "", strings[1589]);
        item27.logMismatch(strings[818], "", strings[2001]);
        item27.logMismatch(strings[454], "", strings[1844]);
        item27.logMismatch(strings[40], "", strings[1592]);
        item27.logMismatch(strings[1153], "", strings[1075]);
        item27.logMismatch(strings[1982], "", strings[492]);
        // A call with an empty third argument in the middle of otherwise table-valued calls; its
        // position in the sequence is kept as written.
        item27.logMismatch(strings[1978], "", "");
        item27.logMismatch(strings[1478], "", strings[23]);
        item27.logMismatch(strings[215], "", strings[524]);
        item27.logMismatch(strings[1387], "", strings[2241]);
        item27.logMismatch(strings[1831], "", strings[2180]);
        item27.logMismatch(strings[2179], "", strings[408]);
        item27.logMismatch(strings[1443], "", strings[521]);
        item27.logMismatch(strings[1169], "", strings[1582]);
        item27.logMismatch(strings[2226], "", strings[1716]);
        item27.logMismatch(strings[2142], "", strings[288]);
        item27.logMismatch(strings[1563], "", strings[1643]);
        item27.logMismatch(strings[1484], "", strings[1300]);
        item27.logMismatch(strings[1212], "", strings[1336]);
        item27.logMismatch(strings[284], "", strings[538]);
        item27.logMismatch(strings[2050], "", strings[416]);
        item27.logMismatch(strings[2046], "", strings[2292]);
        item27.logMismatch(strings[1235], "", strings[792]);
        item27.logMismatch(strings[2251], "", strings[1265]);
        item27.logMismatch(strings[819], "", strings[341]);
        item27.logMismatch(strings[1886], "", strings[1318]);
        // Six consecutive calls with "" as the third argument. They are still logMismatch calls,
        // so they form part of this template and can't be treated as no-ops without knowing what
        // logMismatch does with them.
        item27.logMismatch(strings[2054], "", "");
        item27.logMismatch(strings[1888], "", "");
        item27.logMismatch(strings[1603], "", "");
        item27.logMismatch(strings[1923], "", "");
        item27.logMismatch(strings[78], "", "");
        item27.logMismatch(strings[2140], "", "");
        item27.logMismatch(strings[163], "", strings[481]);
        item27.logMismatch(strings[1431], "", strings[508]);
        item27.logMismatch(strings[1097], "", strings[2149]);
        objects.put(strings[509], item27);

        // Nine calls, including (785, 1345) and (362, 537), which also appear in item29, item70,
        // item71, item74 and item81. Key index 2277 takes value 464 here but 1535 in item81.
        TObject item28 = new TObject();
        item28.logMismatch(strings[2199], "", strings[157]);
        item28.logMismatch(strings[284], "", strings[538]);
        item28.logMismatch(strings[785], "", strings[1345]);
        item28.logMismatch(strings[2050], "", strings[1960]);
        item28.logMismatch(strings[625], "", strings[2051]);
        item28.logMismatch(strings[2277], "", strings[464]);
        item28.logMismatch(strings[172], "", strings[1789]);
        item28.logMismatch(strings[362], "", strings[537]);
        item28.logMismatch(strings[745], "", strings[11]);
        objects.put(strings[1611], item28);

        // Sixteen calls. It starts with (1913, 865) and then follows item28's pattern of (2199,
        // 157), (284, 538) and (785, 1345).
        TObject item29 = new TObject();
        item29.logMismatch(strings[1913], "", strings[865]);
        item29.logMismatch(strings[2199], "", strings[157]);
        item29.logMismatch(strings[284], "", strings[538]);
        item29.logMismatch(strings[785], "", strings[1345]);
        item29.logMismatch(strings[345], "", strings[2147]);
        item29.logMismatch(strings[1713], "", strings[1030]);
        item29.logMismatch(strings[2076], "", strings[757]);
        item29.logMismatch(strings[1116], "", strings[880]);
        item29.logMismatch(strings[1416], "", strings[1159]);
        item29.logMismatch(strings[362], "", strings[537]);
        // Two calls in a row pass "" as the third argument.
        item29.logMismatch(strings[1407], "", "");
        item29.logMismatch(strings[470], "", "");
        item29.logMismatch(strings[1646], "", strings[1234]);
        item29.logMismatch(strings[360], "", strings[295]);
        item29.logMismatch(strings[361], "", strings[1504]);
        item29.logMismatch(strings[2293], "", strings[1620]);
        objects.put(strings[317], item29);

        // 25 calls. The usual pair order is reversed here: (1942, 150) comes before (1393, 1988).
        // The 870 call takes value 497 rather than 202.
        TObject item30 = new TObject();
        item30.logMismatch(strings[1880], "", strings[612]);
        item30.logMismatch(strings[1818], "", strings[977]);
        item30.logMismatch(strings[1650], "", strings[4]);
        item30.logMismatch(strings[357], "", strings[201]);
        item30.logMismatch(strings[849], "", strings[1086]);
        item30.logMismatch(strings[1149], "", strings[1141]);
        item30.logMismatch(strings[1833], "", strings[1269]);
        item30.logMismatch(strings[2127], "", strings[941]);
        item30.logMismatch(strings[653], "", strings[2014]);
        item30.logMismatch(strings[1548], "", strings[1627]);
        item30.logMismatch(strings[103], "", strings[1283]);
        item30.logMismatch(strings[2312], "", strings[580]);
        item30.logMismatch(strings[351], "", strings[1102]);
        item30.logMismatch(strings[974], "", strings[629]);
        item30.logMismatch(strings[1181], "", strings[1771]);
        item30.logMismatch(strings[1322], "", strings[404]);
        item30.logMismatch(strings[1942], "", strings[150]);
        item30.logMismatch(strings[1393], "", strings[1988]);
        item30.logMismatch(strings[870], "", strings[497]);
        item30.logMismatch(strings[1470], "", strings[1258]);
        item30.logMismatch(strings[1904], "", strings[1394]);
        item30.logMismatch(strings[775], "", strings[1351]);
        item30.logMismatch(strings[145], "", strings[744]);
        item30.logMismatch(strings[436], "", strings[1162]);
        item30.logMismatch(strings[1551], "", strings[393]);
        objects.put(strings[1419], item30);

        // 21 calls. It shares (1818, 977), (1650, 4) and (2127, 941) with item30. Values 2014,
        // 1627 and 1283 appear here under key indexes 1868, 577 and 2300, while item30 uses 653,
        // 1548 and 103.
        TObject item31 = new TObject();
        item31.logMismatch(strings[1818], "", strings[977]);
        item31.logMismatch(strings[1650], "", strings[4]);
        item31.logMismatch(strings[2209], "", strings[1586]);
        item31.logMismatch(strings[2127], "", strings[941]);
        item31.logMismatch(strings[1868], "", strings[2014]);
        item31.logMismatch(strings[577], "", strings[1627]);
        item31.logMismatch(strings[2300], "", strings[1283]);
        item31.logMismatch(strings[598], "", strings[1352]);
        item31.logMismatch(strings[136], "", strings[632]);
        item31.logMismatch(strings[1490], "", strings[87]);
        item31.logMismatch(strings[1594], "", strings[938]);
        item31.logMismatch(strings[1322], "", strings[897]);
        item31.logMismatch(strings[355], "", strings[942]);
        item31.logMismatch(strings[1393], "", strings[1988]);
        item31.logMismatch(strings[1942], "", strings[150]);
        item31.logMismatch(strings[870], "", strings[202]);
        item31.logMismatch(strings[762], "", strings[1491]);
        item31.logMismatch(strings[1670], "", strings[839]);
        item31.logMismatch(strings[931], "", strings[1482]);
        item31.logMismatch(strings[1522], "", strings[1969]);
        item31.logMismatch(strings[1059], "", strings[2164]);
        objects.put(strings[1544], item31);

        // Five calls. It has (1721, 150) but no (1393, 1988); the 870 call takes value 497.
        TObject item32 = new TObject();
        item32.logMismatch(strings[733], "", strings[2270]);
        item32.logMismatch(strings[1650], "", strings[4]);
        item32.logMismatch(strings[1721], "", strings[150]);
        item32.logMismatch(strings[870], "", strings[497]);
        item32.logMismatch(strings[863], "", strings[1606]);
        objects.put(strings[620], item32);

        // Seven calls, registered under strings[803].
        TObject item33 = new TObject();
        item33.logMismatch(strings[879], "", strings[1660]);
        item33.logMismatch(strings[478], "", strings[15]);
        item33.logMismatch(strings[499], "", strings[1525]);
        item33.logMismatch(strings[1128], "", strings[641]);
        item33.logMismatch(strings[2229], "", strings[735]);
        item33.logMismatch(strings[2188], "", strings[207]);
        item33.logMismatch(strings[617], "", strings[1579]);
        objects.put(strings[803], item33);

        // Seven calls. Its second to fifth calls, (1650, 4), (1393, 1988), (1942, 150), (2199,
        // 157), match item36's last four in the same order. (2046, 2292) also appears in item27.
        TObject item34 = new TObject();
        item34.logMismatch(strings[2046], "", strings[2292]);
        item34.logMismatch(strings[1650], "", strings[4]);
        item34.logMismatch(strings[1393], "", strings[1988]);
        item34.logMismatch(strings[1942], "", strings[150]);
        item34.logMismatch(strings[2199], "", strings[157]);
        item34.logMismatch(strings[1187], "", strings[1295]);
        item34.logMismatch(strings[785], "", strings[1345]);
        objects.put(strings[535], item34);

        // Nine calls. It opens with (2199, 157), the same first call as item27, item28 and several
        // later entries.
        TObject item35 = new TObject();
        item35.logMismatch(strings[2199], "", strings[157]);
        item35.logMismatch(strings[1624], "", strings[1640]);
        item35.logMismatch(strings[837], "", strings[1590]);
        item35.logMismatch(strings[131], "", strings[650]);
        item35.logMismatch(strings[2107], "", strings[932]);
        item35.logMismatch(strings[1231], "", strings[1912]);
        item35.logMismatch(strings[1439], "", strings[148]);
        item35.logMismatch(strings[830], "", strings[2067]);
        item35.logMismatch(strings[197], "", strings[548]);
        objects.put(strings[2027], item35);

        // Five calls. The last four are the same block found inside item34.
        TObject item36 = new TObject();
        item36.logMismatch(strings[635], "", strings[396]);
        item36.logMismatch(strings[1650], "", strings[4]);
        item36.logMismatch(strings[1393], "", strings[1988]);
        item36.logMismatch(strings[1942], "", strings[150]);
        item36.logMismatch(strings[2199], "", strings[157]);
        objects.put(strings[415], item36);

        // Five calls. It combines (2199, 157) and (785, 1345) with three pairs of its own.
        TObject item37 = new TObject();
        item37.logMismatch(strings[2199], "", strings[157]);
        item37.logMismatch(strings[368], "", strings[1653]);
        item37.logMismatch(strings[785], "", strings[1345]);
        item37.logMismatch(strings[1622], "", strings[1090]);
        item37.logMismatch(strings[1152], "", strings[1984]);
        objects.put(strings[60], item37);

        // Ten calls. Key index 284 takes value 1728 here instead of 538, and (1380, 267) recurs in
        // item58.
        TObject item38 = new TObject();
        item38.logMismatch(strings[2199], "", strings[157]);
        item38.logMismatch(strings[1630], "", strings[1371]);
        item38.logMismatch(strings[123], "", strings[1172]);
        item38.logMismatch(strings[1645], "", strings[490]);
        item38.logMismatch(strings[1889], "", strings[482]);
        item38.logMismatch(strings[1650], "", strings[4]);
        item38.logMismatch(strings[1380], "", strings[267]);
        item38.logMismatch(strings[284], "", strings[1728]);
        item38.logMismatch(strings[1084], "", strings[2230]);
        item38.logMismatch(strings[2025], "", strings[1963]);
        objects.put(strings[69], item38);

        // Five calls, the same layout as item46: one pair of its own, then (1650, 4), (1393,
        // 1988), (1942, 150) and an 870 call, here with value 497.
        TObject item39 = new TObject();
        item39.logMismatch(strings[680], "", strings[1946]);
        item39.logMismatch(strings[1650], "", strings[4]);
        item39.logMismatch(strings[1393], "", strings[1988]);
        item39.logMismatch(strings[1942], "", strings[150]);
        item39.logMismatch(strings[870], "", strings[497]);
        objects.put(strings[1966], item39);

        // Five calls. (379, 991) also appears in item52 and item84, and (390, 1091) in item58.
        TObject item40 = new TObject();
        item40.logMismatch(strings[379], "", strings[991]);
        item40.logMismatch(strings[1641], "", strings[658]);
        item40.logMismatch(strings[390], "", strings[1091]);
        item40.logMismatch(strings[1393], "", strings[1988]);
        item40.logMismatch(strings[1942], "", strings[150]);
        objects.put(strings[1180], item40);

        // Ten calls. Key indexes 1880 and 1818 take values 1970 and 761 here, not the 612 and 977
        // seen elsewhere.
        TObject item41 = new TObject();
        item41.logMismatch(strings[968], "", strings[1304]);
        item41.logMismatch(strings[944], "", strings[467]);
        item41.logMismatch(strings[1880], "", strings[1970]);
        item41.logMismatch(strings[1818], "", strings[761]);
        item41.logMismatch(strings[2199], "", strings[157]);
        item41.logMismatch(strings[615], "", strings[1446]);
        item41.logMismatch(strings[905], "", strings[67]);
        item41.logMismatch(strings[2212], "", strings[957]);
        item41.logMismatch(strings[2315], "", strings[1420]);
        item41.logMismatch(strings[2122], "", strings[1283]);
        objects.put(strings[835], item41);

        // Six calls. (1363, 1960) pairs value 1960 with a key index other than 2050.
        TObject item42 = new TObject();
        item42.logMismatch(strings[1557], "", strings[469]);
        item42.logMismatch(strings[1291], "", strings[1741]);
        item42.logMismatch(strings[1834], "", strings[2035]);
        item42.logMismatch(strings[1363], "", strings[1960]);
        item42.logMismatch(strings[1393], "", strings[1988]);
        item42.logMismatch(strings[1942], "", strings[150]);
        objects.put(strings[373], item42);

        // 28 calls. Key index 1913 takes value 2150 here, while other entries pair it with 865 or
        // 802.
        TObject item43 = new TObject();
        item43.logMismatch(strings[1913], "", strings[2150]);
        item43.logMismatch(strings[2050], "", strings[1960]);
        item43.logMismatch(strings[2075], "", strings[267]);
        item43.logMismatch(strings[542], "", strings[41]);
        item43.logMismatch(strings[2020], "", strings[2069]);
        item43.logMismatch(strings[773], "", strings[254]);
        item43.logMismatch(strings[615], "", strings[1182]);
        item43.logMismatch(strings[1839], "", strings[614]);
        item43.logMismatch(strings[1796], "", strings[85]);
        item43.logMismatch(strings[2306], "", strings[1853]);
        item43.logMismatch(strings[17], "", strings[1167]);
        item43.logMismatch(strings[589], "", strings[127]);
        item43.logMismatch(strings[889], "", strings[817]);
        item43.logMismatch(strings[1330], "", strings[1388]);
        item43.logMismatch(strings[1487], "", strings[1784]);
        item43.logMismatch(strings[1757], "", strings[387]);
        item43.logMismatch(strings[1940], "", strings[1115]);
        item43.logMismatch(strings[626], "", strings[2074]);
        item43.logMismatch(strings[169], "", strings[1103]);
        item43.logMismatch(strings[684], "", strings[2009]);
        item43.logMismatch(strings[1987], "", strings[1092]);
        item43.logMismatch(strings[1393], "", strings[1988]);
        item43.logMismatch(strings[1942], "", strings[150]);
        item43.logMismatch(strings[1400], "", strings[1964]);
        item43.logMismatch(strings[439], "", strings[664]);
        item43.logMismatch(strings[1061], "", strings[104]);
        item43.logMismatch(strings[738], "", strings[1718]);
        item43.logMismatch(strings[2101], "", strings[1576]);
        objects.put(strings[527], item43);

        // 19 calls. It uses the variant pair set (1721, 150), (381, 1988) in place of (1942, 150),
        // (1393, 1988); item48, item49 and item51 use the same variant.
        TObject item44 = new TObject();
        item44.logMismatch(strings[723], "", strings[1451]);
        item44.logMismatch(strings[1673], "", strings[2038]);
        item44.logMismatch(strings[1565], "", strings[1914]);
        item44.logMismatch(strings[1937], "", strings[1717]);
        item44.logMismatch(strings[1523], "", strings[2264]);
        item44.logMismatch(strings[2181], "", strings[374]);
        item44.logMismatch(strings[630], "", strings[2196]);
        item44.logMismatch(strings[528], "", strings[1143]);
        item44.logMismatch(strings[2013], "", strings[840]);
        item44.logMismatch(strings[1531], "", strings[14]);
        item44.logMismatch(strings[2004], "", strings[2265]);
        item44.logMismatch(strings[1154], "", strings[2006]);
        item44.logMismatch(strings[1721], "", strings[150]);
        item44.logMismatch(strings[381], "", strings[1988]);
        item44.logMismatch(strings[562], "", strings[1906]);
        item44.logMismatch(strings[1224], "", strings[688]);
        item44.logMismatch(strings[447], "", strings[359]);
        item44.logMismatch(strings[1957], "", strings[845]);
        item44.logMismatch(strings[1635], "", strings[793]);
        objects.put(strings[451], item44);

        // 39 calls. It shares several pairs with item55, for example (663, 1188), (321, 705),
        // (1671, 155) and (771, 1228).
        TObject item45 = new TObject();
        item45.logMismatch(strings[443], "", strings[1450]);
        item45.logMismatch(strings[1198], "", strings[1207]);
        item45.logMismatch(strings[1193], "", strings[677]);
        item45.logMismatch(strings[1573], "", strings[428]);
        item45.logMismatch(strings[1650], "", strings[4]);
        item45.logMismatch(strings[116], "", strings[337]);
        item45.logMismatch(strings[2199], "", strings[157]);
        item45.logMismatch(strings[663], "", strings[1188]);
        item45.logMismatch(strings[321], "", strings[705]);
        item45.logMismatch(strings[847], "", strings[199]);
        item45.logMismatch(strings[1415], "", strings[418]);
        // Key and value come from the same table slot, so this call passes one string twice. The
        // same pattern appears in item46, item53, item78, item79 and item83.
        item45.logMismatch(strings[2087], "", strings[2087]);
        item45.logMismatch(strings[1993], "", strings[807]);
        item45.logMismatch(strings[1404], "", strings[1001]);
        item45.logMismatch(strings[1316], "", strings[164]);
        item45.logMismatch(strings[275], "", strings[945]);
        item45.logMismatch(strings[1460], "", strings[568]);
        item45.logMismatch(strings[877], "", strings[679]);
        item45.logMismatch(strings[1195], "", strings[479]);
        item45.logMismatch(strings[118], "", strings[1341]);
        item45.logMismatch(strings[2110], "", strings[1727]);
        item45.logMismatch(strings[870], "", strings[202]);
        item45.logMismatch(strings[959], "", strings[2283]);
        item45.logMismatch(strings[2016], "", strings[33]);
        item45.logMismatch(strings[907], "", strings[1093]);
        item45.logMismatch(strings[654], "", strings[1204]);
        item45.logMismatch(strings[1755], "", strings[1384]);
        item45.logMismatch(strings[1612], "", strings[749]);
        item45.logMismatch(strings[1275], "", strings[80]);
        item45.logMismatch(strings[902], "", strings[854]);
        // The single call in item45 with "" as its third argument.
        item45.logMismatch(strings[348], "", "");
        item45.logMismatch(strings[313], "", strings[1307]);
        item45.logMismatch(strings[1257], "", strings[261]);
        item45.logMismatch(strings[1137], "", strings[1887]);
        item45.logMismatch(strings[1662], "", strings[272]);
        item45.logMismatch(strings[308], "", strings[105]);
        item45.logMismatch(strings[1671], "", strings[155]);
        item45.logMismatch(strings[771], "", strings[1228]);
        item45.logMismatch(strings[883], "", strings[1364]);
        objects.put(strings[2271], item45);

        // Five calls, ending with (870, 870), where key and value share one slot.
        TObject item46 = new TObject();
        item46.logMismatch(strings[1876], "", strings[593]);
        item46.logMismatch(strings[1650], "", strings[4]);
        item46.logMismatch(strings[1393], "", strings[1988]);
        item46.logMismatch(strings[1942], "", strings[150]);
        item46.logMismatch(strings[870], "", strings[870]);
        objects.put(strings[1694], item46);

        // Four calls. (1393, 1988) is kept, but key index 1942 takes value 659 instead of 150.
        TObject item47 = new TObject();
        item47.logMismatch(strings[1697], "", strings[424]);
        item47.logMismatch(strings[2152], "", strings[297]);
        item47.logMismatch(strings[1393], "", strings[1988]);
        item47.logMismatch(strings[1942], "", strings[659]);
        objects.put(strings[2162], item47);

        // Sixteen calls. It includes (2199, 157) and the variant pair set (1721, 150), (381,
        // 1988).
        TObject item48 = new TObject();
        item48.logMismatch(strings[768], "", strings[804]);
        item48.logMismatch(strings[732], "", strings[93]);
        item48.logMismatch(strings[1500], "", strings[2104]);
        item48.logMismatch(strings[2010], "", strings[1811]);
        item48.logMismatch(strings[723], "", strings[1099]);
        item48.logMismatch(strings[2199], "", strings[157]);
        item48.logMismatch(strings[277], "", strings[1815]);
        item48.logMismatch(strings[2042], "", strings[88]);
        item48.logMismatch(strings[1249], "", strings[746]);
        item48.logMismatch(strings[2290], "", strings[1150]);
        item48.logMismatch(strings[884], "", strings[1867]);
        item48.logMismatch(strings[1385], "", strings[258]);
        item48.logMismatch(strings[1721], "", strings[150]);
        item48.logMismatch(strings[381], "", strings[1988]);
        item48.logMismatch(strings[1819], "", strings[264]);
        item48.logMismatch(strings[1775], "", strings[1595]);
        objects.put(strings[1631], item48);

        // Sixteen calls. It opens with (723, 431) and includes (1913, 802); item50 contains both
        // of these pairs as well.
        TObject item49 = new TObject();
        item49.logMismatch(strings[723], "", strings[431]);
        item49.logMismatch(strings[1758], "", strings[55]);
        item49.logMismatch(strings[763], "", strings[1425]);
        item49.logMismatch(strings[954], "", strings[887]);
        item49.logMismatch(strings[1031], "", strings[2220]);
        item49.logMismatch(strings[210], "", strings[1023]);
        item49.logMismatch(strings[211], "", strings[1200]);
        item49.logMismatch(strings[289], "", strings[2105]);
        item49.logMismatch(strings[571], "", strings[631]);
        item49.logMismatch(strings[2000], "", strings[2080]);
        item49.logMismatch(strings[1721], "", strings[150]);
        item49.logMismatch(strings[381], "", strings[1988]);
        item49.logMismatch(strings[1577], "", strings[526]);
        item49.logMismatch(strings[1873], "", strings[549]);
        item49.logMismatch(strings[1913], "", strings[802]);
        item49.logMismatch(strings[1428], "", strings[1406]);
        objects.put(strings[581], item49);

        // Nine calls. Its first two pairs match item49's (723, 431) and (1913, 802), and it also
        // has (615, 1446).
        TObject item50 = new TObject();
        item50.logMismatch(strings[723], "", strings[431]);
        item50.logMismatch(strings[1913], "", strings[802]);
        item50.logMismatch(strings[615], "", strings[1446]);
        item50.logMismatch(strings[2012], "", strings[1175]);
        item50.logMismatch(strings[1884], "", strings[627]);
        item50.logMismatch(strings[1402], "", strings[2198]);
        item50.logMismatch(strings[1171], "", strings[2174]);
        item50.logMismatch(strings[1570], "", strings[1425]);
        item50.logMismatch(strings[59], "", strings[801]);
        objects.put(strings[394], item50);

        // Nine calls. (954, 887) also appears in item49, and the entry closes with the (1721,
        // 150), (381, 1988) variant.
        TObject item51 = new TObject();
        item51.logMismatch(strings[1197], "", strings[2260]);
        item51.logMismatch(strings[284], "", strings[1412]);
        item51.logMismatch(strings[2170], "", strings[677]);
        item51.logMismatch(strings[1368], "", strings[428]);
        item51.logMismatch(strings[73], "", strings[1678]);
        item51.logMismatch(strings[1044], "", strings[1003]);
        item51.logMismatch(strings[954], "", strings[887]);
        item51.logMismatch(strings[1721], "", strings[150]);
        item51.logMismatch(strings[381], "", strings[1988]);
        objects.put(strings[1827], item51);

        // Eight calls. It ends with (379, 991), the same pair that opens item40.
        TObject item52 = new TObject();
        item52.logMismatch(strings[1591], "", strings[1759]);
        item52.logMismatch(strings[240], "", strings[98]);
        item52.logMismatch(strings[1205], "", strings[2128]);
        item52.logMismatch(strings[101], "", strings[1575]);
        item52.logMismatch(strings[1650], "", strings[4]);
        item52.logMismatch(strings[858], "", strings[50]);
        item52.logMismatch(strings[331], "", strings[6]);
        item52.logMismatch(strings[379], "", strings[991]);
        objects.put(strings[298], item52);

        // Twelve calls, including (746, 746), where key and value share one slot.
        TObject item53 = new TObject();
        item53.logMismatch(strings[753], "", strings[1425]);
        item53.logMismatch(strings[563], "", strings[1498]);
        item53.logMismatch(strings[2079], "", strings[703]);
        item53.logMismatch(strings[1820], "", strings[549]);
        item53.logMismatch(strings[2078], "", strings[1427]);
        item53.logMismatch(strings[1945], "", strings[2189]);
        item53.logMismatch(strings[383], "", strings[716]);
        item53.logMismatch(strings[1138], "", strings[784]);
        item53.logMismatch(strings[746], "", strings[746]);
        item53.logMismatch(strings[1239], "", strings[1701]);
        item53.logMismatch(strings[1989], "", strings[1477]);
        item53.logMismatch(strings[2143], "", strings[255]);
        objects.put(strings[1170], item53);

        // Nine calls. (7, 1960) pairs value 1960 with yet another key index.
        TObject item54 = new TObject();
        item54.logMismatch(strings[665], "", strings[1489]);
        item54.logMismatch(strings[1163], "", strings[522]);
        item54.logMismatch(strings[1041], "", strings[1100]);
        item54.logMismatch(strings[1178], "", strings[1552]);
        item54.logMismatch(strings[7], "", strings[1960]);
        item54.logMismatch(strings[1562], "", strings[2033]);
        item54.logMismatch(strings[363], "", strings[30]);
        item54.logMismatch(strings[2094], "", strings[955]);
        item54.logMismatch(strings[284], "", strings[538]);
        objects.put(strings[2151], item54);

        // 25 calls. Key indexes 1993 and 1404 appear as in item45 but with different values (1072
        // and 1202). (1253, 20) and (125, 1689) also appear in item25.
        TObject item55 = new TObject();
        item55.logMismatch(strings[924], "", strings[484]);
        item55.logMismatch(strings[663], "", strings[1188]);
        item55.logMismatch(strings[992], "", strings[2236]);
        item55.logMismatch(strings[1132], "", strings[114]);
        item55.logMismatch(strings[321], "", strings[705]);
        item55.logMismatch(strings[828], "", strings[1657]);
        item55.logMismatch(strings[160], "", strings[1287]);
        item55.logMismatch(strings[1584], "", strings[1309]);
        item55.logMismatch(strings[1932], "", strings[1414]);
        item55.logMismatch(strings[645], "", strings[1706]);
        item55.logMismatch(strings[370], "", strings[1779]);
        item55.logMismatch(strings[2239], "", strings[1661]);
        item55.logMismatch(strings[610], "", strings[1326]);
        item55.logMismatch(strings[1993], "", strings[1072]);
        item55.logMismatch(strings[1404], "", strings[1202]);
        item55.logMismatch(strings[870], "", strings[497]);
        item55.logMismatch(strings[1253], "", strings[20]);
        item55.logMismatch(strings[2297], "", strings[1296]);
        item55.logMismatch(strings[125], "", strings[1689]);
        item55.logMismatch(strings[2313], "", strings[244]);
        item55.logMismatch(strings[949], "", strings[1408]);
        item55.logMismatch(strings[1671], "", strings[155]);
        item55.logMismatch(strings[771], "", strings[1228]);
        item55.logMismatch(strings[876], "", strings[1864]);
        item55.logMismatch(strings[165], "", strings[328]);
        objects.put(strings[330], item55);

        // Four calls. (597, 1865) also opens item57.
        TObject item56 = new TObject();
        item56.logMismatch(strings[597], "", strings[1865]);
        item56.logMismatch(strings[226], "", strings[1503]);
        item56.logMismatch(strings[321], "", strings[705]);
        item56.logMismatch(strings[1650], "", strings[4]);
        objects.put(strings[1], item56);

        // Five calls. It shares its first pair with item56 and ends with (381, 1988).
        TObject item57 = new TObject();
        item57.logMismatch(strings[597], "", strings[1865]);
        item57.logMismatch(strings[495], "", strings[1403]);
        item57.logMismatch(strings[833], "", strings[1517]);
        item57.logMismatch(strings[2167], "", strings[1263]);
        item57.logMismatch(strings[381], "", strings[1988]);
        objects.put(strings[661], item57);

        // 20 calls. It shares (1380, 267) with item38 and (390, 1091) with item40. One call passes
        // "" as its third argument.
        TObject item58 = new TObject();
        item58.logMismatch(strings[1390], "", strings[89]);
        item58.logMismatch(strings[743], "", strings[2055]);
        item58.logMismatch(strings[284], "", strings[1144]);
        item58.logMismatch(strings[2232], "", strings[173]);
        item58.logMismatch(strings[1896], "", strings[1709]);
        item58.logMismatch(strings[694], "", strings[841]);
        item58.logMismatch(strings[1380], "", strings[267]);
        item58.logMismatch(strings[1913], "", strings[865]);
        item58.logMismatch(strings[684], "", strings[532]);
        item58.logMismatch(strings[390], "", strings[1091]);
        item58.logMismatch(strings[1837], "", strings[130]);
        item58.logMismatch(strings[1024], "", strings[1574]);
        item58.logMismatch(strings[1123], "", strings[605]);
        item58.logMismatch(strings[12], "", strings[37]);
        item58.logMismatch(strings[1628], "", strings[1301]);
        item58.logMismatch(strings[1739], "", strings[850]);
        item58.logMismatch(strings[707], "", "");
        item58.logMismatch(strings[2081], "", strings[674]);
        item58.logMismatch(strings[706], "", strings[1866]);
        item58.logMismatch(strings[1340], "", strings[794]);
        objects.put(strings[1520], item58);

        // 42 calls. (2021, 2030) recurs in item64, and key index 1302 takes value 755 here but
        // other values in item60, item61, item64 and item66.
        TObject item59 = new TObject();
        item59.logMismatch(strings[1185], "", strings[567]);
        item59.logMismatch(strings[1556], "", strings[203]);
        item59.logMismatch(strings[2248], "", strings[1216]);
        item59.logMismatch(strings[1555], "", strings[126]);
        item59.logMismatch(strings[2287], "", strings[1378]);
        item59.logMismatch(strings[910], "", strings[1113]);
        item59.logMismatch(strings[1602], "", strings[656]);
        item59.logMismatch(strings[773], "", strings[1273]);
        item59.logMismatch(strings[1636], "", strings[649]);
        item59.logMismatch(strings[552], "", strings[2106]);
        item59.logMismatch(strings[1065], "", strings[918]);
        item59.logMismatch(strings[2011], "", strings[914]);
        item59.logMismatch(strings[1997], "", strings[286]);
        item59.logMismatch(strings[1125], "", strings[1529]);
        item59.logMismatch(strings[56], "", strings[2165]);
        item59.logMismatch(strings[74], "", strings[1321]);
        item59.logMismatch(strings[2168], "", strings[1210]);
        item59.logMismatch(strings[1578], "", strings[1681]);
        item59.logMismatch(strings[2044], "", strings[1895]);
        item59.logMismatch(strings[976], "", strings[1272]);
        item59.logMismatch(strings[1900], "", strings[82]);
        item59.logMismatch(strings[878], "", strings[574]);
        item59.logMismatch(strings[1882], "", strings[132]);
        item59.logMismatch(strings[2243], "", strings[1190]);
        item59.logMismatch(strings[1703], "", strings[1642]);
        item59.logMismatch(strings[382], "", strings[1434]);
        item59.logMismatch(strings[1983], "", strings[246]);
        item59.logMismatch(strings[1302], "", strings[755]);
        item59.logMismatch(strings[1536], "", strings[2218]);
        item59.logMismatch(strings[575], "", strings[1835]);
        item59.logMismatch(strings[2244], "", strings[500]);
        item59.logMismatch(strings[1849], "", strings[388]);
        item59.logMismatch(strings[1360], "", strings[2028]);
        item59.logMismatch(strings[31], "", strings[5]);
        item59.logMismatch(strings[566], "", strings[647]);
        item59.logMismatch(strings[1311], "", strings[1049]);
        item59.logMismatch(strings[646], "", strings[1572]);
        item59.logMismatch(strings[1568], "", strings[477]);
        item59.logMismatch(strings[2021], "", strings[2030]);
        item59.logMismatch(strings[372], "", strings[1250]);
        item59.logMismatch(strings[1112], "", strings[689]);
        item59.logMismatch(strings[1979], "", strings[223]);
        objects.put(strings[249], item59);

        // Nine calls. Value index 1186 is paired with two key indexes (386 and 228), so both keys
        // receive the same table element.
        TObject item60 = new TObject();
        item60.logMismatch(strings[885], "", strings[1062]);
        item60.logMismatch(strings[1746], "", strings[1160]);
        item60.logMismatch(strings[38], "", strings[144]);
        item60.logMismatch(strings[386], "", strings[1186]);
        item60.logMismatch(strings[26], "", strings[1215]);
        item60.logMismatch(strings[228], "", strings[1186]);
        item60.logMismatch(strings[1975], "", strings[1664]);
        item60.logMismatch(strings[1457], "", strings[1859]);
        item60.logMismatch(strings[1302], "", strings[1080]);
        objects.put(strings[780], item60);

        // Five calls. (684, 621) also appears in item67 and item68.
        TObject item61 = new TObject();
        item61.logMismatch(strings[684], "", strings[621]);
        item61.logMismatch(strings[139], "", strings[1950]);
        item61.logMismatch(strings[2233], "", strings[1191]);
        item61.logMismatch(strings[1302], "", strings[2194]);
        item61.logMismatch(strings[1510], "", strings[449]);
        objects.put(strings[1805], item61);

        // Eight calls. It contains (1393, 1988) and (1942, 150) in the usual order.
        TObject item62 = new TObject();
        item62.logMismatch(strings[1380], "", strings[836]);
        item62.logMismatch(strings[1356], "", strings[1305]);
        item62.logMismatch(strings[1672], "", strings[570]);
        item62.logMismatch(strings[764], "", strings[180]);
        item62.logMismatch(strings[1393], "", strings[1988]);
        item62.logMismatch(strings[1942], "", strings[150]);
        item62.logMismatch(strings[338], "", strings[271]);
        item62.logMismatch(strings[311], "", strings[156]);
        objects.put(strings[1764], item62);

        // Eight calls. It starts with key indexes 252, 2285 and 1455, the same first three as
        // item65, but with different values.
        TObject item63 = new TObject();
        item63.logMismatch(strings[252], "", strings[2049]);
        item63.logMismatch(strings[2285], "", strings[1770]);
        item63.logMismatch(strings[1455], "", strings[385]);
        item63.logMismatch(strings[1747], "", strings[2317]);
        item63.logMismatch(strings[1537], "", strings[507]);
        item63.logMismatch(strings[1549], "", strings[1532]);
        item63.logMismatch(strings[1393], "", strings[1988]);
        item63.logMismatch(strings[1942], "", strings[150]);
        objects.put(strings[685], item63);

        // 35 calls. They close with a run where every third argument is "" except the (1842, 1724)
        // call.
        TObject item64 = new TObject();
        item64.logMismatch(strings[1975], "", strings[823]);
        item64.logMismatch(strings[1106], "", strings[1668]);
        item64.logMismatch(strings[343], "", strings[790]);
        item64.logMismatch(strings[1119], "", strings[401]);
        item64.logMismatch(strings[2156], "", strings[1155]);
        item64.logMismatch(strings[62], "", strings[1013]);
        item64.logMismatch(strings[1553], "", strings[340]);
        item64.logMismatch(strings[773], "", strings[292]);
        item64.logMismatch(strings[1281], "", strings[725]);
        item64.logMismatch(strings[2021], "", strings[2030]);
        item64.logMismatch(strings[119], "", strings[670]);
        item64.logMismatch(strings[1183], "", strings[1134]);
        item64.logMismatch(strings[327], "", strings[2007]);
        item64.logMismatch(strings[2146], "", strings[2113]);
        item64.logMismatch(strings[352], "", strings[107]);
        item64.logMismatch(strings[1700], "", strings[1878]);
        item64.logMismatch(strings[496], "", strings[166]);
        item64.logMismatch(strings[1302], "", strings[1791]);
        item64.logMismatch(strings[539], "", strings[1096]);
        item64.logMismatch(strings[1730], "", strings[710]);
        item64.logMismatch(strings[1299], "", strings[894]);
        item64.logMismatch(strings[1133], "", strings[855]);
        // Nine consecutive calls with "" as the third argument. They run in this position after
        // the table-valued calls above them.
        item64.logMismatch(strings[324], "", "");
        item64.logMismatch(strings[189], "", "");
        item64.logMismatch(strings[1165], "", "");
        item64.logMismatch(strings[42], "", "");
        item64.logMismatch(strings[952], "", "");
        item64.logMismatch(strings[2160], "", "");
        item64.logMismatch(strings[687], "", "");
        item64.logMismatch(strings[339], "", "");
        item64.logMismatch(strings[990], "", "");
        item64.logMismatch(strings[1842], "", strings[1724]);
        item64.logMismatch(strings[49], "", "");
        item64.logMismatch(strings[2318], "", "");
        item64.logMismatch(strings[1006], "", "");
        objects.put(strings[599], item64);

        // Eight calls. This entry mirrors item63's layout, with its own values for key indexes
        // 252, 2285 and 1455.
        TObject item65 = new TObject();
        item65.logMismatch(strings[252], "", strings[2234]);
        item65.logMismatch(strings[2285], "", strings[227]);
        item65.logMismatch(strings[1455], "", strings[561]);
        item65.logMismatch(strings[1358], "", strings[1496]);
        item65.logMismatch(strings[1071], "", strings[2161]);
        item65.logMismatch(strings[809], "", strings[1508]);
        item65.logMismatch(strings[1393], "", strings[1988]);
        item65.logMismatch(strings[1942], "", strings[150]);
        objects.put(strings[652], item65);

        // Nine calls. Value index 1186 is paired with three key indexes here (2213, 35 and 512).
        TObject item66 = new TObject();
        item66.logMismatch(strings[1232], "", strings[110]);
        item66.logMismatch(strings[2213], "", strings[1186]);
        item66.logMismatch(strings[1625], "", strings[233]);
        item66.logMismatch(strings[35], "", strings[1186]);
        item66.logMismatch(strings[72], "", strings[2002]);
        item66.logMismatch(strings[512], "", strings[1186]);
        item66.logMismatch(strings[1975], "", strings[1774]);
        item66.logMismatch(strings[1955], "", strings[1953]);
        item66.logMismatch(strings[1302], "", strings[2137]);
        objects.put(strings[690], item66);

        // Eight calls. (2138, 1988) pairs value 1988 with a key index other than 1393.
        TObject item67 = new TObject();
        item67.logMismatch(strings[1913], "", strings[802]);
        item67.logMismatch(strings[70], "", strings[1921]);
        item67.logMismatch(strings[2223], "", strings[1266]);
        item67.logMismatch(strings[2138], "", strings[1988]);
        item67.logMismatch(strings[684], "", strings[621]);
        item67.logMismatch(strings[2050], "", strings[1960]);
        item67.logMismatch(strings[936], "", strings[431]);
        item67.logMismatch(strings[1838], "", strings[1494]);
        objects.put(strings[960], item67);

        // Seven calls. (633, 1524) also appears in item79.
        TObject item68 = new TObject();
        item68.logMismatch(strings[684], "", strings[621]);
        item68.logMismatch(strings[633], "", strings[1524]);
        item68.logMismatch(strings[1032], "", strings[503]);
        item68.logMismatch(strings[1870], "", strings[1765]);
        item68.logMismatch(strings[284], "", strings[538]);
        item68.logMismatch(strings[1176], "", strings[1566]);
        item68.logMismatch(strings[1650], "", strings[4]);
        objects.put(strings[1623], item68);

        // Four calls. Key indexes 597 and 495 match item57's first two calls, but the values (153,
        // 1413) differ.
        TObject item69 = new TObject();
        item69.logMismatch(strings[597], "", strings[153]);
        item69.logMismatch(strings[495], "", strings[1413]);
        item69.logMismatch(strings[1011], "", strings[1860]);
        item69.logMismatch(strings[1633], "", strings[1516]);
        objects.put(strings[895], item69);

        // Twelve calls. It shares its first three pairs with item71. Two calls pass "" as the
        // third argument.
        TObject item70 = new TObject();
        item70.logMismatch(strings[2199], "", strings[157]);
        item70.logMismatch(strings[785], "", strings[1345]);
        item70.logMismatch(strings[362], "", strings[537]);
        item70.logMismatch(strings[2223], "", strings[235]);
        item70.logMismatch(strings[284], "", strings[2238]);
        item70.logMismatch(strings[2096], "", strings[638]);
        item70.logMismatch(strings[1057], "", strings[1381]);
        item70.logMismatch(strings[123], "", strings[1938]);
        item70.logMismatch(strings[1230], "", "");
        item70.logMismatch(strings[2262], "", "");
        item70.logMismatch(strings[2026], "", strings[1036]);
        item70.logMismatch(strings[531], "", strings[1885]);
        objects.put(strings[1682], item70);

        // Eleven calls. It shares (123, 1938) and (2026, 1036) with item70, while key index 531
        // takes value 1569 here instead of 1885.
        TObject item71 = new TObject();
        item71.logMismatch(strings[2199], "", strings[157]);
        item71.logMismatch(strings[785], "", strings[1345]);
        item71.logMismatch(strings[362], "", strings[537]);
        item71.logMismatch(strings[284], "", strings[290]);
        item71.logMismatch(strings[736], "", strings[2102]);
        item71.logMismatch(strings[2202], "", strings[1614]);
        item71.logMismatch(strings[123], "", strings[1938]);
        item71.logMismatch(strings[1851], "", "");
        item71.logMismatch(strings[2026], "", strings[1036]);
        item71.logMismatch(strings[531], "", strings[1569]);
        item71.logMismatch(strings[1650], "", strings[4]);
        objects.put(strings[192], item71);

        // 27 calls. Five of them pass "" as the third argument.
        TObject item72 = new TObject();
        item72.logMismatch(strings[1812], "", strings[1485]);
        item72.logMismatch(strings[1501], "", strings[1627]);
        item72.logMismatch(strings[708], "", strings[1595]);
        item72.logMismatch(strings[2223], "", strings[411]);
        item72.logMismatch(strings[1278], "", strings[36]);
        item72.logMismatch(strings[1017], "", strings[1769]);
        item72.logMismatch(strings[1107], "", strings[648]);
        item72.logMismatch(strings[1459], "", strings[538]);
        item72.logMismatch(strings[2070], "", strings[1161]);
        item72.logMismatch(strings[1632], "", strings[1971]);
        item72.logMismatch(strings[1201], "", strings[1280]);
        item72.logMismatch(strings[871], "", "");
        item72.logMismatch(strings[1344], "", "");
        item72.logMismatch(strings[1731], "", "");
        item72.logMismatch(strings[81], "", strings[584]);
        item72.logMismatch(strings[1260], "", "");
        item72.logMismatch(strings[813], "", "");
        item72.logMismatch(strings[760], "", strings[782]);
        item72.logMismatch(strings[76], "", strings[2144]);
        item72.logMismatch(strings[1677], "", strings[906]);
        item72.logMismatch(strings[2083], "", strings[623]);
        item72.logMismatch(strings[450], "", strings[993]);
        item72.logMismatch(strings[2199], "", strings[157]);
        item72.logMismatch(strings[1880], "", strings[1397]);
        item72.logMismatch(strings[1729], "", strings[1353]);
        item72.logMismatch(strings[1053], "", strings[1087]);
        item72.logMismatch(strings[2122], "", strings[1283]);
        objects.put(strings[2176], item72);

        // Four calls. (696, 1188) pairs value 1188 with a key index other than 663.
        TObject item73 = new TObject();
        item73.logMismatch(strings[316], "", strings[2249]);
        item73.logMismatch(strings[2199], "", strings[157]);
        item73.logMismatch(strings[696], "", strings[1188]);
        item73.logMismatch(strings[1821], "", strings[276]);
        objects.put(strings[594], item73);

        // Six calls. Every one of them is a pair that also occurs in other entries, such as item28
        // and item81.
        TObject item74 = new TObject();
        item74.logMismatch(strings[2199], "", strings[157]);
        item74.logMismatch(strings[2073], "", strings[538]);
        item74.logMismatch(strings[785], "", strings[1345]);
        item74.logMismatch(strings[2050], "", strings[1960]);
        item74.logMismatch(strings[1913], "", strings[865]);
        item74.logMismatch(strings[362], "", strings[537]);
        objects.put(strings[671], item74);

        // 25 calls. Many of its key indexes, for example 1501, 995, 1818, 1913 and 2122, also
        // appear in item76 and item77.
        TObject item75 = new TObject();
        item75.logMismatch(strings[1501], "", strings[1627]);
        item75.logMismatch(strings[43], "", strings[25]);
        item75.logMismatch(strings[1391], "", strings[1054]);
        item75.logMismatch(strings[1659], "", strings[740]);
        item75.logMismatch(strings[702], "", strings[1349]);
        item75.logMismatch(strings[995], "", strings[1595]);
        item75.logMismatch(strings[1826], "", strings[1087]);
        item75.logMismatch(strings[1818], "", strings[729]);
        item75.logMismatch(strings[369], "", strings[766]);
        item75.logMismatch(strings[146], "", strings[1199]);
        item75.logMismatch(strings[970], "", strings[1288]);
        item75.logMismatch(strings[523], "", strings[314]);
        item75.logMismatch(strings[747], "", strings[2284]);
        item75.logMismatch(strings[530], "", strings[1768]);
        item75.logMismatch(strings[1649], "", strings[251]);
        item75.logMismatch(strings[1240], "", strings[1015]);
        item75.logMismatch(strings[1913], "", strings[865]);
        item75.logMismatch(strings[1514], "", strings[1930]);
        item75.logMismatch(strings[723], "", strings[1451]);
        item75.logMismatch(strings[846], "", strings[857]);
        item75.logMismatch(strings[2183], "", strings[45]);
        item75.logMismatch(strings[1686], "", strings[2173]);
        item75.logMismatch(strings[655], "", strings[171]);
        item75.logMismatch(strings[2122], "", strings[1283]);
        item75.logMismatch(strings[1452], "", strings[375]);
        objects.put(strings[1366], item75);

        // 34 calls. item77 repeats much of this sequence, but some values differ, for example key
        // index 1501 takes 1519 here and 930 there.
        TObject item76 = new TObject();
        item76.logMismatch(strings[1501], "", strings[1519]);
        item76.logMismatch(strings[1479], "", strings[2245]);
        item76.logMismatch(strings[1293], "", strings[417]);
        item76.logMismatch(strings[1802], "", strings[585]);
        item76.logMismatch(strings[2281], "", strings[1742]);
        item76.logMismatch(strings[2117], "", strings[1973]);
        item76.logMismatch(strings[1637], "", strings[1756]);
        item76.logMismatch(strings[1009], "", strings[406]);
        item76.logMismatch(strings[995], "", strings[1595]);
        item76.logMismatch(strings[1208], "", strings[1087]);
        item76.logMismatch(strings[1818], "", strings[729]);
        item76.logMismatch(strings[1074], "", strings[1804]);
        item76.logMismatch(strings[1018], "", strings[1199]);
        item76.logMismatch(strings[437], "", strings[965]);
        item76.logMismatch(strings[366], "", strings[2062]);
        item76.logMismatch(strings[2086], "", strings[1012]);
        item76.logMismatch(strings[928], "", strings[389]);
        item76.logMismatch(strings[1649], "", strings[91]);
        item76.logMismatch(strings[1474], "", strings[1723]);
        item76.logMismatch(strings[1913], "", strings[865]);
        item76.logMismatch(strings[1514], "", strings[800]);
        item76.logMismatch(strings[723], "", strings[1451]);
        item76.logMismatch(strings[846], "", strings[857]);
        item76.logMismatch(strings[440], "", strings[926]);
        item76.logMismatch(strings[2041], "", strings[1342]);
        item76.logMismatch(strings[1780], "", strings[420]);
        item76.logMismatch(strings[291], "", strings[471]);
        item76.logMismatch(strings[1268], "", strings[199]);
        item76.logMismatch(strings[1140], "", strings[1776]);
        item76.logMismatch(strings[2111], "", strings[16]);
        item76.logMismatch(strings[606], "", strings[1177]);
        item76.logMismatch(strings[655], "", strings[171]);
        item76.logMismatch(strings[2122], "", strings[1283]);
        item76.logMismatch(strings[540], "", strings[1083]);
        objects.put(strings[2139], item76);

        // 29 calls, largely the same key indexes as item76, in a similar order. Two calls pass ""
        // as the third argument.
        TObject item77 = new TObject();
        item77.logMismatch(strings[1501], "", strings[930]);
        item77.logMismatch(strings[1479], "", strings[1168]);
        item77.logMismatch(strings[1293], "", strings[417]);
        item77.logMismatch(strings[2281], "", strings[1742]);
        item77.logMismatch(strings[2117], "", strings[1973]);
        item77.logMismatch(strings[995], "", strings[1595]);
        item77.logMismatch(strings[1208], "", strings[1087]);
        item77.logMismatch(strings[1818], "", strings[729]);
        item77.logMismatch(strings[1074], "", strings[1804]);
        item77.logMismatch(strings[1018], "", strings[1199]);
        item77.logMismatch(strings[437], "", strings[1954]);
        item77.logMismatch(strings[366], "", strings[2062]);
        item77.logMismatch(strings[2086], "", strings[1012]);
        item77.logMismatch(strings[928], "", strings[389]);
        item77.logMismatch(strings[1649], "", strings[1800]);
        item77.logMismatch(strings[1474], "", strings[1855]);
        item77.logMismatch(strings[1913], "", strings[865]);
        item77.logMismatch(strings[1514], "", strings[800]);
        item77.logMismatch(strings[723], "", strings[1451]);
        item77.logMismatch(strings[846], "", strings[857]);
        item77.logMismatch(strings[440], "", strings[1444]);
        item77.logMismatch(strings[2041], "", strings[2254]);
        item77.logMismatch(strings[655], "", strings[171]);
        item77.logMismatch(strings[2122], "", strings[1283]);
        item77.logMismatch(strings[540], "", strings[1083]);
        item77.logMismatch(strings[1719], "", "");
        item77.logMismatch(strings[493], "", "");
        item77.logMismatch(strings[796], "", strings[471]);
        item77.logMismatch(strings[2103], "", strings[199]);
        objects.put(strings[229], item77);

        // 87 calls, including (537, 537), where key and value share one slot, just as in item83.
        TObject item78 = new TObject();
        item78.logMismatch(strings[1501], "", strings[1627]);
        item78.logMismatch(strings[2199], "", strings[1081]);
        item78.logMismatch(strings[545], "", strings[421]);
        item78.logMismatch(strings[100], "", strings[1004]);
        item78.logMismatch(strings[537], "", strings[537]);
        item78.logMismatch(strings[184], "", strings[435]);
        item78.logMismatch(strings[1479], "", strings[333]);
        item78.logMismatch(strings[1068], "", strings[1091]);
        item78.logMismatch(strings[2223], "", strings[1446]);
        item78.logMismatch(strings[1082], "", strings[2090]);
        item78.logMismatch(strings[2043], "", strings[278]);
        item78.logMismatch(strings[2153], "", strings[908]);
        item78.logMismatch(strings[511], "", strings[1145]);
        item78.logMismatch(strings[958], "", strings[1690]);
        item78.logMismatch(strings[616], "", strings[371]);
        item78.logMismatch(strings[917], "", strings[1998]);
        item78.logMismatch(strings[39], "", strings[943]);
        item78.logMismatch(strings[376], "", strings[1410]);
        item78.logMismatch(strings[1398], "", strings[200]);
        item78.logMismatch(strings[2118], "", strings[1787]);
        item78.logMismatch(strings[2184], "", strings[998]);
        item78.logMismatch(strings[1328], "", strings[1962]);
        item78.logMismatch(strings[237], "", strings[940]);
        item78.logMismatch(strings[724], "", strings[866]);
        item78.logMismatch(strings[1058], "", strings[2192]);
        item78.logMismatch(strings[472], "", strings[1604]);
        item78.logMismatch(strings[448], "", strings[1732]);
        item78.logMismatch(strings[2255], "", strings[1151]);
        item78.logMismatch(strings[1259], "", strings[1236]);
        item78.logMismatch(strings[1453], "", strings[485]);
        item78.logMismatch(strings[149], "", strings[756]);
        item78.logMismatch(strings[1619], "", strings[1064]);
        item78.logMismatch(strings[168], "", strings[92]);
        item78.logMismatch(strings[1710], "", strings[2133]);
        item78.logMismatch(strings[1435], "", strings[1665]);
        item78.logMismatch(strings[534], "", strings[1600]);
        item78.logMismatch(strings[781], "", strings[1854]);
        item78.logMismatch(strings[407], "", strings[2092]);
        item78.logMismatch(strings[1213], "", strings[2097]);
        item78.logMismatch(strings[1037], "", strings[1766]);
        item78.logMismatch(strings[820], "", strings[2215]);
        item78.logMismatch(strings[964], "", strings[832]);
        item78.logMismatch(strings[79], "", strings[1702]);
        item78.logMismatch(strings[2237], "", strings[872]);
        item78.logMismatch(strings[1931], "", strings[622]);
        item78.logMismatch(strings[1136], "", strings[1599]);
        item78.logMismatch(strings[185], "", strings[701]);
        item78.logMismatch(strings[1890], "", strings[1797]);
        item78.logMismatch(strings[2205], "", strings[1511]);
        item78.logMismatch(strings[1737], "", strings[32]);
        item78.logMismatch(strings[1941], "", strings[892]);
        item78.logMismatch(strings[2187], "", strings[115]);
        item78.logMismatch(strings[188], "", strings[1223]);
        item78.logMismatch(strings[1773], "", strings[1111]);
        item78.logMismatch(strings[162], "", strings[1588]);
        item78.logMismatch(strings[927], "", strings[1354]);
        item78.logMismatch(strings[1674], "", strings[1915]);
        item78.logMismatch(strings[27], "", strings[1567]);
        item78.logMismatch(strings[1538], "", strings[1047]);
        item78.logMismatch(strings[1687], "", strings[2047]);
        item78.logMismatch(strings[191], "", strings[769]);
        item78.logMismatch(strings[1264], "", strings[913]);
        item78.logMismatch(strings[1449], "", strings[1712]);
        item78.logMismatch(strings[1472], "", strings[1598]);
        item78.logMismatch(strings[8], "", strings[13]);
        item78.logMismatch(strings[1225], "", strings[874]);
        item78.logMismatch(strings[882], "", strings[517]);
        item78.logMismatch(strings[948], "", strings[1423]);
        item78.logMismatch(strings[460], "", strings[1020]);
        item78.logMismatch(strings[1335], "", strings[1126]);
        item78.logMismatch(strings[2158], "", strings[1493]);
        item78.logMismatch(strings[1618], "", strings[102]);
        item78.logMismatch(strings[1246], "", strings[1325]);
        item78.logMismatch(strings[2029], "", strings[151]);
        item78.logMismatch(strings[904], "", strings[488]);
        item78.logMismatch(strings[2003], "", strings[2125]);
        item78.logMismatch(strings[299], "", strings[628]);
        item78.logMismatch(strings[821], "", strings[1033]);
        item78.logMismatch(strings[987], "", strings[378]);
        item78.logMismatch(strings[1401], "", strings[395]);
        item78.logMismatch(strings[1367], "", strings[257]);
        item78.logMismatch(strings[1699], "", strings[1850]);
        item78.logMismatch(strings[2171], "", strings[319]);
        item78.logMismatch(strings[1130], "", strings[117]);
        item78.logMismatch(strings[1025], "", strings[1129]);
        item78.logMismatch(strings[1810], "", strings[1704]);
        item78.logMismatch(strings[204], "", strings[678]);
        objects.put(strings[232], item78);

        // 31 calls. Many of them pass "" as the third argument, and key index 1792 is used twice.
        TObject item79 = new TObject();
        item79.logMismatch(strings[795], "", strings[1708]);
        item79.logMismatch(strings[1596], "", strings[921]);
        item79.logMismatch(strings[728], "", strings[572]);
        item79.logMismatch(strings[861], "", strings[1534]);
        item79.logMismatch(strings[1638], "", "");
        item79.logMismatch(strings[2199], "", strings[157]);
        item79.logMismatch(strings[1418], "", strings[582]);
        item79.logMismatch(strings[1310], "", strings[1651]);
        item79.logMismatch(strings[2114], "", strings[242]);
        item79.logMismatch(strings[1298], "", strings[538]);
        item79.logMismatch(strings[2268], "", strings[1498]);
        item79.logMismatch(strings[633], "", strings[1524]);
        item79.logMismatch(strings[1767], "", strings[2066]);
        item79.logMismatch(strings[1518], "", "");
        item79.logMismatch(strings[1314], "", strings[1956]);
        item79.logMismatch(strings[1861], "", "");
        item79.logMismatch(strings[305], "", "");
        item79.logMismatch(strings[46], "", "");
        item79.logMismatch(strings[1801], "", strings[2159]);
        item79.logMismatch(strings[434], "", "");
        item79.logMismatch(strings[2302], "", strings[444]);
        // The first of two calls with key index 1792. The next-but-one call repeats that key with
        // "". Whether the later call overrides this one depends on logMismatch, so the order of
        // these two lines is part of the template.
        item79.logMismatch(strings[1792], "", strings[1852]);
        // (699, 699), where key and value share one slot.
        item79.logMismatch(strings[699], "", strings[699]);
        item79.logMismatch(strings[1792], "", "");
        item79.logMismatch(strings[962], "", strings[179]);
        item79.logMismatch(strings[1076], "", strings[1894]);
        item79.logMismatch(strings[1405], "", "");
        item79.logMismatch(strings[1580], "", strings[611]);
        item79.logMismatch(strings[660], "", "");
        item79.logMismatch(strings[2145], "", "");
        item79.logMismatch(strings[2206], "", "");
        objects.put(strings[306], item79);

        // Fifteen calls. Values 98 and 2128 appear here under key indexes 1497 and 842, while
        // item52 pairs them with 240 and 1205.
        TObject item80 = new TObject();
        item80.logMismatch(strings[90], "", strings[2222]);
        item80.logMismatch(strings[2050], "", strings[1960]);
        item80.logMismatch(strings[814], "", strings[1777]);
        item80.logMismatch(strings[1798], "", strings[1242]);
        item80.logMismatch(strings[1748], "", strings[676]);
        item80.logMismatch(strings[284], "", strings[538]);
        item80.logMismatch(strings[2223], "", strings[1266]);
        item80.logMismatch(strings[1302], "", strings[2137]);
        item80.logMismatch(strings[1700], "", strings[1685]);
        item80.logMismatch(strings[304], "", strings[1793]);
        item80.logMismatch(strings[822], "", strings[1585]);
        item80.logMismatch(strings[1497], "", strings[98]);
        item80.logMismatch(strings[842], "", strings[2128]);
        item80.logMismatch(strings[592], "", strings[506]);
        item80.logMismatch(strings[1526], "", strings[1052]);
        objects.put(strings[673], item80);

        // 23 calls. Key index 2050 takes value 947 here instead of 1960. Eight calls pass "" as
        // the third argument.
        TObject item81 = new TObject();
        item81.logMismatch(strings[1390], "", strings[205]);
        item81.logMismatch(strings[2050], "", strings[947]);
        item81.logMismatch(strings[2199], "", strings[157]);
        item81.logMismatch(strings[785], "", strings[1345]);
        item81.logMismatch(strings[362], "", strings[537]);
        item81.logMismatch(strings[284], "", strings[538]);
        item81.logMismatch(strings[1543], "", strings[966]);
        item81.logMismatch(strings[2277], "", strings[1535]);
        item81.logMismatch(strings[1877], "", strings[51]);
        item81.logMismatch(strings[1256], "", strings[1679]);
        item81.logMismatch(strings[2214], "", strings[1034]);
        item81.logMismatch(strings[1461], "", strings[2224]);
        item81.logMismatch(strings[1067], "", "");
        item81.logMismatch(strings[1901], "", "");
        item81.logMismatch(strings[1711], "", strings[1063]);
        item81.logMismatch(strings[1863], "", strings[1816]);
        item81.logMismatch(strings[1396], "", "");
        item81.logMismatch(strings[1117], "", "");
        item81.logMismatch(strings[265], "", "");
        item81.logMismatch(strings[1605], "", strings[1203]);
        item81.logMismatch(strings[1909], "", strings[2190]);
        item81.logMismatch(strings[216], "", "");
        item81.logMismatch(strings[1495], "", "");
        objects.put(strings[1492], item81);

        // 19 calls. It shares (2300, 1283) with item31 and (577, 1627) with item31 as well.
        TObject item82 = new TObject();
        item82.logMismatch(strings[1714], "", strings[301]);
        item82.logMismatch(strings[1502], "", strings[888]);
        item82.logMismatch(strings[2089], "", strings[120]);
        item82.logMismatch(strings[504], "", strings[636]);
        item82.logMismatch(strings[2100], "", strings[346]);
        item82.logMismatch(strings[1650], "", strings[4]);
        item82.logMismatch(strings[2300], "", strings[1283]);
        item82.logMismatch(strings[1972], "", strings[1286]);
        item82.logMismatch(strings[353], "", strings[933]);
        item82.logMismatch(strings[810], "", strings[891]);
        item82.logMismatch(strings[2072], "", strings[544]);
        item82.logMismatch(strings[1621], "", strings[1733]);
        item82.logMismatch(strings[247], "", strings[634]);
        item82.logMismatch(strings[209], "", strings[991]);
        item82.logMismatch(strings[937], "", strings[213]);
        item82.logMismatch(strings[577], "", strings[1627]);
        item82.logMismatch(strings[1026], "", strings[1320]);
        item82.logMismatch(strings[1521], "", strings[2186]);
        item82.logMismatch(strings[284], "", strings[1007]);
        objects.put(strings[1874], item82);

        // Sixteen calls, including (537, 537) as in item78.
        TObject item83 = new TObject();
        item83.logMismatch(strings[1430], "", strings[1949]);
        item83.logMismatch(strings[1783], "", strings[1871]);
        item83.logMismatch(strings[402], "", strings[1206]);
        item83.logMismatch(strings[537], "", strings[537]);
        item83.logMismatch(strings[1750], "", strings[256]);
        item83.logMismatch(strings[1375], "", strings[1916]);
        item83.logMismatch(strings[838], "", strings[2060]);
        item83.logMismatch(strings[1233], "", strings[1357]);
        item83.logMismatch(strings[1554], "", strings[174]);
        item83.logMismatch(strings[2291], "", strings[322]);
        item83.logMismatch(strings[1338], "", strings[991]);
        item83.logMismatch(strings[1192], "", strings[1680]);
        item83.logMismatch(strings[2314], "", strings[1749]);
        item83.logMismatch(strings[1361], "", strings[713]);
        item83.logMismatch(strings[2295], "", strings[1270]);
        item83.logMismatch(strings[1795], "", strings[1369]);
        objects.put(strings[2258], item83);

        // 17 calls. It opens with (379, 991). Values 150 and 1988 appear under key indexes 1862
        // and 898 here.
        TObject item84 = new TObject();
        item84.logMismatch(strings[379], "", strings[991]);
        item84.logMismatch(strings[1146], "", strings[1482]);
        item84.logMismatch(strings[540], "", strings[938]);
        item84.logMismatch(strings[1445], "", strings[1969]);
        item84.logMismatch(strings[1587], "", strings[4]);
        item84.logMismatch(strings[2310], "", strings[398]);
        item84.logMismatch(strings[1994], "", strings[560]);
        item84.logMismatch(strings[950], "", strings[301]);
        item84.logMismatch(strings[137], "", strings[839]);
        item84.logMismatch(strings[2022], "", strings[154]);
        item84.logMismatch(strings[1828], "", strings[916]);
        item84.logMismatch(strings[569], "", strings[1734]);
        item84.logMismatch(strings[1114], "", strings[1491]);
        item84.logMismatch(strings[1952], "", strings[930]);
        item84.logMismatch(strings[1862], "", strings[150]);
        item84.logMismatch(strings[898], "", strings[1988]);
        item84.logMismatch(strings[214], "", strings[1615]);
        objects.put(strings[64], item84);

        // Eight calls, every one of them with "" as the third argument. Key indexes 379 and 1907
        // get table values in other entries.
        TObject item85 = new TObject();
        item85.logMismatch(strings[1976], "", "");
        item85.logMismatch(strings[1211], "", "");
        item85.logMismatch(strings[555], "", "");
        item85.logMismatch(strings[984], "", "");
        item85.logMismatch(strings[379], "", "");
        item85.logMismatch(strings[1907], "", "");
        item85.logMismatch(strings[1329], "", "");
        item85.logMismatch(strings[2311], "", "");
        objects.put(strings[1541], item85);

        // Ten calls. (1907, 4) gives key index 1907 a table value, whereas item85 passes "" for
        // it.
        TObject item86 = new TObject();
        item86.logMismatch(strings[1907], "", strings[4]);
        item86.logMismatch(strings[1292], "", strings[897]);
        item86.logMismatch(strings[1680], "", strings[1282]);
        item86.logMismatch(strings[1447], "", strings[1164]);
        item86.logMismatch(strings[1306], "", strings[1098]);
        item86.logMismatch(strings[473], "", strings[668]);
        item86.logMismatch(strings[1010], "", strings[1675]);
        item86.logMismatch(strings[2223], "", strings[1266]);
        item86.logMismatch(strings[1069], "", strings[150]);
        item86.logMismatch(strings[860], "", strings[1988]);
        objects.put(strings[1458], item86);

        // Eight calls. Values 1345 and 157 appear under key indexes 270 and 28 instead of 785 and
        // 2199.
        TObject item87 = new TObject();
        item87.logMismatch(strings[270], "", strings[1345]);
        item87.logMismatch(strings[1048], "", strings[195]);
        item87.logMismatch(strings[1781], "", strings[1725]);
        item87.logMismatch(strings[1226], "", strings[2115]);
        item87.logMismatch(strings[28], "", strings[157]);
        item87.logMismatch(strings[123], "", strings[1938]);
        item87.logMismatch(strings[2223], "", strings[1266]);
        item87.logMismatch(strings[284], "", strings[538]);
        objects.put(strings[624], item87);

        // Ten calls, the last entry in the catalog. Key index 284 takes value 1294 here.
        TObject item88 = new TObject();
        item88.logMismatch(strings[266], "", strings[419]);
        item88.logMismatch(strings[476], "", strings[1066]);
        item88.logMismatch(strings[1077], "", strings[862]);
        item88.logMismatch(strings[1696], "", strings[1985]);
        item88.logMismatch(strings[473], "", strings[2154]);
        item88.logMismatch(strings[1290], "", strings[1786]);
        item88.logMismatch(strings[1868], "", strings[1156]);
        item88.logMismatch(strings[579], "", strings[1168]);
        item88.logMismatch(strings[615], "", strings[1446]);
        item88.logMismatch(strings[284], "", strings[1294]);
        // Final registration. After this line populateCatalog has made 90 put calls for 88
        // templates, and the map is not written again.
        objects.put(strings[124], item88);
    }
}
