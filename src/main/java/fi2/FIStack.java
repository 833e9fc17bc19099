/*
 * Keeps a history of FIToken entries with a pointer to the current one, and turns that history
 * into HTML. init loads the library list, vector sets and HTML templates from class-path resources
 * and starts the stack with one empty token. skip, check and the comment methods read the token at
 * the pointer, record actions on it and write it back with set. growStackFromPointer advances to a
 * fresh token and drops any entries past the pointer. getResults, getEntry, getHeader and
 * getWaitMessage fill the shared htmlBuffer map from the loaded html values and expand a template
 * through interpolate.
 */
package fi2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FIStack extends MemoryStack{
  /**
   * Register indices into each token, matching the constants of the same names in FIToken.
   */
  public final int LIBRARY  = 0;
  public final int FILTER   = 1;
  public final int PANEL    = 2;
  public final int ROW      = 3;
  public final int COLUMN   = 4;
  public final int VECTOR   = 5;
  public final int STATE    = 6;

  /**
   * Selectors for getResults: the plain entry list, entries sorted by FIToken.compareTo, and only
   * commented entries sorted the same way.
   */
  public int ENTRIES                    = 0;
  public int SORTEDENTRIES              = 1;
  public int SORTEDCOMMENTS             = 2;

  /**
   * Comment kinds; getComment, addComment and removeComment map them to the action keys lc, fc and
   * cc.
   */
  public int LIBRARYCOMMENT             = 0;
  public int FILTERCOMMENT              = 1;
  public int CLONECOMMENT               = 2;

  /**
   * FILibrary objects in resource order; a LIBRARY register value is an index into this list.
   */
  private ArrayList libraries;
  /**
   * FIVectorSet objects, matched by name against a library's vendor in getVectorSet.
   */
  private ArrayList vectorsets;
  /**
   * Global values and templates, filled only in init; renders copy it instead of changing it.
   */
  private HashMap html;
  /**
   * Per-render copy of html holding the current entry's values; getEntry, getHeader and
   * getWaitMessage replace it, and interpolate reads it.
   */
  private HashMap htmlBuffer;

  public FIStack() {
    // The argument matches the seven register indices above.
    super(7);
    this.init();
  }

  public void reinit() {
    super.reinit();
    this.init();
  }

  protected void init() {
    try {
      // initialize the stack
      pointer = 0;
      clear();
      // The stack starts with one empty token, so get(pointer) finds an entry at pointer 0.
      add(new FIToken());
      // load the libraries.txt resource
      libraries = new ArrayList();
      vectorsets = new ArrayList();
      html = new HashMap();
      // Each resource file is read line by line; blank lines and lines starting with # are
      // ignored.
      URL libs = this.getClass().getResource("libraries.txt");
      InputStreamReader isr = new InputStreamReader(libs.openStream());
      BufferedReader br = new BufferedReader(isr);
      String str = new String();
      while ((str = br.readLine()) != null) {
        str = str.trim();
        if (!str.equals("") && (str != null) && (!str.startsWith("#")))
          libraries.add(new FILibrary(str));
      }
      br.close();
      URL vecs = this.getClass().getResource("vectorsets.txt");
      isr = new InputStreamReader(vecs.openStream());
      br = new BufferedReader(isr);
      while ((str = br.readLine()) != null) {
        str = str.trim();
        if (!str.equals("") && (str != null) && (!str.startsWith("#")))
          vectorsets.add(new FIVectorSet(str));
      }
      br.close();
      // assign global html parameters
      html.put("timestamp",new GregorianCalendar().getTime().toString());
      // These globals are stored before html.txt is read, so a line in that file with the same key
      // replaces them.
      html.put("devider",":");

      // load the html.txt resource
      URL url = this.getClass().getResource("html.txt");
      isr = new InputStreamReader(url.openStream());
      br = new BufferedReader(isr);
      while ((str = br.readLine()) != null) {
        str = str.trim();
        if (!str.equals("") && (str != null) && (!str.startsWith("#"))) {
          // Each html.txt line must be key::value; a line without :: leaves no second field, and
          // the exception stops loading the rest of the file.
          String[] fields = str.split("::");
          html.put(fields[0].trim(),fields[1].trim());
        }
      }
      br.close();

    } catch(Exception e) {
      // Any failure, including a missing resource, is only printed, so the lists and map keep
      // whatever was loaded before it.
      e.printStackTrace();
    }
  }

  /**
   * Concatenates the loaded libraries, vector sets and every html key=value pair, then the stack's
   * own text and the token at the pointer.
   */
  public String toString() {
    String _libs = "  Libraries:\n";
    for (int i=0; i<libraries.size(); i++)
      _libs += ((FILibrary)libraries.get(i)).toString() + "\n";

    String _vecs = "  Vector set:\n";
    for (int i=0; i<vectorsets.size(); i++)
      _vecs += ((FIVectorSet)vectorsets.get(i)).toString() + "\n";

    String _html = "  HTML:\n";
    Iterator iterator = html.keySet().iterator();
    while (iterator.hasNext()) {
      String key = iterator.next().toString();
      String value = html.get(key).toString();
      _html += key + "=" + value + "\n";
    }

    String _stack = super.toString();
    String _token = ((FIToken)this.get(this.pointer)).toString();
    return _libs + "\n" + _vecs + "\n" + _html + "\n" + _stack + "\n" + _token;
  }

  /**
   * Entries past the pointer are discarded first, then an empty token is appended and the pointer
   * moves onto it. For example, size 5 with pointer 2 keeps entries 0 to 2, then ends at size 4
   * with pointer 3.
   */
  public void growStackFromPointer() {
    if (pointer != size()-1) this.removeRange(pointer+1,size());
    this.add(new FIToken());
    pointer++;
  }

  public FIToken getFITokenAtPointer() {
    return (FIToken)this.get(pointer);
  }

  /**
   * Replaces only the token at the pointer; later entries are untouched.
   */
  public void putFITokenAtPointer(FIToken token) {
    this.set(pointer,token);
  }

  /**
   * Marks the current token's filter as skipped. Returns -1 when no library is selected, -2 when
   * no filter is, +1 when the stack already holds an action for that filter, and 0 after recording
   * the skip.
   */
  public int skip() {
    // get values from token at the pointer
    FIToken token = (FIToken)this.get(pointer);
    short libno = token.getRegister(token.LIBRARY);
    short filterno = token.getRegister(token.FILTER);
    if (libno == -1) return -1;
    if (filterno == -1) return -2;

    // Any earlier action, skip or check, blocks a new skip; the key has the form [l<lib>,
    // f<filter>].
    if (this.getLastAction("[l"+libno+", f"+filterno+"]") != null) {
      return +1;
    } else token.addAction("[l"+libno+", f"+filterno+"]","skip");

    // mark the library as skipped if it has no recorded action yet
    boolean allfiltersskipped = true;
    // The loop's test does not depend on i, so the library is marked skipped exactly when the
    // stack has no action for [l<lib>] or the library has no filters.
    int filters = ((FILibrary)libraries.get(libno)).getFilterCount();
    for (int i=0; i<filters; i++) {
      String tag = "";
      tag = this.getLastAction("[l"+libno+"]");
      if (tag != null) {
        allfiltersskipped = false;
        break;
      }
    }
    if (allfiltersskipped) token.addAction("[l"+libno+"]","skip");
    this.set(pointer,token);
    return 0;
  }

  /**
   * Marks the current filter as checked, with the same -1 and -2 returns as skip. Unlike skip,
   * only an earlier check returns +1, so a skipped filter can be changed to checked.
   */
  public int check() {
    // get values from token at the pointer
    FIToken token = (FIToken)this.get(pointer);
    short libno = token.getRegister(token.LIBRARY);
    short filterno = token.getRegister(token.FILTER);
    if (libno == -1) return -1;
    if (filterno == -1) return -2;

    // String.valueOf turns a missing action into the text null, which does not end with check.
    if (String.valueOf(this.getLastAction("[l"+libno+", f"+filterno+"]")).endsWith("check")) {
      return +1;
    } else token.addAction("[l"+libno+", f"+filterno+"]","check");

    // mark the library as checked, or as skipped, depending on the
    // action already recorded for it
    boolean allfilterschecked = true;
    boolean allfiltersskipped = true;
    // As in skip, the loop tests only the library's last action: none leaves the library unmarked,
    // a skip marks it skipped again, and any other action marks it checked. A library with no
    // filters is marked checked.
    int filters = ((FILibrary)libraries.get(libno)).getFilterCount();
    for (int i=0; i<filters; i++) {
      String tag = "";
      tag = this.getLastAction("[l"+libno+"]");
      if (tag == null) {
        allfilterschecked = false;
        allfiltersskipped = false;
        break;
      } else if (tag.endsWith("skip")) {
        allfilterschecked = false;
        break;
      }
    }
    if (allfilterschecked) token.addAction("[l"+libno+"]","check");
    else if (allfiltersskipped) token.addAction("[l"+libno+"]","skip");
    this.set(pointer,token);
    return 0;
  }

  /**
   * Returns the most specific comment on the current token, clone before filter before library, or
   * an empty string when it has none.
   */
  public String getComment() {
    String clonecomment = this.getComment(CLONECOMMENT);
    if (clonecomment != null) return clonecomment;

    String filtercomment = this.getComment(FILTERCOMMENT);
    if (filtercomment != null) return filtercomment;

    String librarycomment = this.getComment(LIBRARYCOMMENT);
    if (librarycomment != null) return librarycomment;

    return "";
  }

  /**
   * Reads only the token at the pointer, unlike skip and check, which ask the whole stack.
   */
  public String getComment(int type) {
    // get values from current token
    FIToken token = (FIToken)this.get(pointer);

    String comment = null;
    String intcomment = null;
    if (type == LIBRARYCOMMENT) intcomment = "lc";
    else if (type == FILTERCOMMENT) intcomment = "fc";
    else if (type == CLONECOMMENT) intcomment = "cc";
    comment = token.getLastAction(intcomment);
    if (comment != null) {
      // The first three characters of the stored action are dropped to leave the comment text.
      return comment.substring(3);
    } else return null;
  }

  /**
   * Returns -1 for an unknown kind without changing anything, otherwise records the comment on the
   * current token and returns 0.
   */
  public int addComment(int type, String comment) {
    // get values from token at the pointer
    FIToken token = (FIToken)this.get(pointer);

    String intcomment = null;
    if (type == LIBRARYCOMMENT) intcomment = "lc";
    else if (type == FILTERCOMMENT) intcomment = "fc";
    else if (type == CLONECOMMENT) intcomment = "cc";
    else return -1;
    token.addAction(intcomment,comment);
    this.set(pointer,token);
    return 0;
  }

  /**
   * Removes the latest comment of the given kind from the current token, with the same return
   * codes as addComment.
   */
  public int removeComment(int type) {
    // get values from token at the pointer
    FIToken token = (FIToken)this.get(pointer);

    String intcomment = null;
    if (type == LIBRARYCOMMENT) intcomment = "lc";
    else if (type == FILTERCOMMENT) intcomment = "fc";
    else if (type == CLONECOMMENT) intcomment = "cc";
    else return -1;
    token.removeLastAction(intcomment);
    this.set(pointer,token);
    return 0;
  }

  /**
   * Builds one label per library, name(species), with :skip or :check appended from the stack's
   * last action for [l<index>]; actions of five characters or fewer add no suffix.
   */
  public ArrayList getLibraries() {
    ArrayList temp = new ArrayList();
    for (int i=0; i<libraries.size(); i++) {
      FILibrary library = (FILibrary)libraries.get(i);
      String tag = "";
      tag = this.getLastAction("[l"+i+"]");
      String libname = library.getName();
      String speciesname = library.getSpeciesName();
      String temptag = libname + "(" + speciesname + ")";
      if (tag != null && tag.length() > 5) {
        if (tag.endsWith("skip"))
          temptag += ":skip";
        else if (tag.endsWith("check"))
          temptag += ":check";
      }
      temp.add(temptag);
    }
    return temp;
  }

  /**
   * Returns null when no library is selected; otherwise one label per filter, numbered from 1, so
   * filter index 0 with a check becomes 1: check.
   */
  public ArrayList getFilters() {
    ArrayList temp = new ArrayList();

    // get all the filters for the current library
    // if a filter is skipped or checked, mark it
    FIToken token = (FIToken)this.get(pointer);
    short libno = token.getRegister(token.LIBRARY);
    if (libno == -1) return null;
    int filters = ((FILibrary)libraries.get(libno)).getFilterCount();
    for (int i=0; i<filters; i++) {
      String tag = "";
      tag += (i+1);
      String action = this.getLastAction("[l"+libno+", f"+i+"]");
      if (action != null && action.length() > 5) {
        if (action.endsWith("skip"))
          tag += ": skip";
        else if (action.endsWith("check"))
          tag += ": check";
      }
      temp.add(tag);
    }
    return temp;
  }

  /**
   * Reads the LIBRARY register through the stack rather than the token. With no library it returns
   * eight placeholder image names; otherwise the vectors of the set named after the library's
   * vendor, or null if none matches.
   */
  public ArrayList getVectorSet() {
    short libno = this.getRegister(this.LIBRARY);
    if (libno == -1) {
      ArrayList emptyset = new ArrayList();
      for (int i=0; i<8; i++)
        emptyset.add("vector_.gif");
      return emptyset;
    }
    // the vector set is chosen by the vendor of the current library
    String vendor = ((FILibrary)libraries.get(libno)).getVendor();
    for (int i=0; i<vectorsets.size(); i++) {
      FIVectorSet set = (FIVectorSet)vectorsets.get(i);
      if (set.getName().equals(vendor))
        return set.getVectors();
    }
    return null;
  }

  /**
   * Picks field codes from the current token's STATE register: state 1 gives only l, state 2 adds
   * f, add and cmnt, and every other state, including 0 and negatives, gives all ten codes.
   */
  public String[] getFields() {
    FIToken token = (FIToken)this.get(pointer);
    short state = token.getRegister(token.STATE);
    if (state == 1) {
      String[] nfs = { "l" };
      return nfs;
    } else if (state == 2) {
      String[] nfs = { "l", "f", "add", "cmnt" };
      return nfs;
    } else if ((3 <= state) && (state < 8)) {
      String[] nfs = { "l", "f", "p", "c", "r", "v", "add", "ch", "sk", "cmnt" };
      return nfs;
    } else {
      String[] nfs = { "l", "f", "p", "c", "r", "v", "add", "ch", "sk", "cmnt" };
      return nfs;
    }
  }

  /**
   * Cache for the ENTRIES listing: the HTML built for entries before bufferedPointer, without the
   * trailing break and cursor.
   */
  private int bufferedPointer = 0;
  private String bufferedResults = null;
  /**
   * Renders only entries before the pointer, so the current token is never listed; it works on a
   * sublist of a clone of the stack.
   */
  public String getResults(int type) {
    FIStack temp = (FIStack)this.clone();
    List list = temp.subList(0,pointer);
    int startpoint = 0;
    String results = "";

    if (type == ENTRIES) {
      // The cache is reused when the pointer has moved forward since it was built: with a cache at
      // pointer 4 and the pointer now at 6, only entries 4 and 5 are rendered, numbered 5 and 6,
      // and appended. A pointer that stayed or moved back rebuilds from the header.
      if (pointer > bufferedPointer && bufferedResults != null) {
        startpoint = bufferedPointer;
        results = bufferedResults;
      } else {
        startpoint = 0;
        results = this.getHeader("Entries");
        bufferedPointer = 0;
        bufferedResults = null;
      }
    }
    // Sorted listings always rebuild from entry 0 in FIToken.compareTo order.
    if (type == SORTEDENTRIES) {
      results = this.getHeader("Sorted Clones");
      Collections.sort(list);
    } else if (type == SORTEDCOMMENTS) {
      results = this.getHeader("Sorted Comments");
      Collections.sort(list);
    }

    int counter = startpoint + 1;
    for (int i=startpoint; i<pointer; i++) {
      FIToken token = (FIToken)list.get(i);
      // SORTEDENTRIES leaves out entries with a library or filter comment; SORTEDCOMMENTS keeps
      // only entries with some comment.
      if (type == SORTEDENTRIES &&
         (token.getLastAction("lc") != null || token.getLastAction("fc") != null))
        continue;
      if (type == SORTEDCOMMENTS &&
          token.getLastAction("lc") == null && token.getLastAction("fc") == null &&
          token.getLastAction("cc") == null)
         continue;
      results += this.getEntry(counter,token);
      counter++;
    }

    // The cache is stored before the break and cursor are added, so a later append does not repeat
    // them.
    if (type == ENTRIES) {
      bufferedPointer = pointer;
      bufferedResults = results;
    }

    // counter is one past the last number used: after five entries it is 6, and 6%5==1 adds a line
    // break; an empty listing, with counter 1, gets one too.
    if ((counter%5) == 1) results += "<br>";

    // cursorString is expanded against the htmlBuffer left by the last getEntry or getHeader call,
    // so it sees the last entry's values.
    return results + this.interpolate((String)htmlBuffer.get("cursorString"));
  }

  /**
   * Fills a fresh copy of the html values with one token's fields and expands entryString;
   * starting from html each time keeps the previous entry's values out.
   */
  public String getEntry(int counter, FIToken token) {
    htmlBuffer = (HashMap)html.clone();
    String lc = token.getLastAction("lc");
    String fc = token.getLastAction("fc");
    String cc = token.getLastAction("cc");
    short lib = token.getRegister(token.LIBRARY);
    short filter = token.getRegister(token.FILTER);
    short panel = token.getRegister(token.PANEL);
    short row = token.getRegister(token.ROW);
    short column = token.getRegister(token.COLUMN);
    short vector = token.getRegister(token.VECTOR);

    String counterString = "";
    // A break goes before entries 1, 6, 11 and so on, starting each group of five.
    if ((counter%5) == 1) counterString += "<br>";
    counterString += counter;

    // Unset registers show as ?; set ones count from 1, the library shows its clone prefix and the
    // row a letter, so row 0 is A.
    String libraryString = "?";
    if (lib != -1)
      libraryString = ((FILibrary)libraries.get(lib)).getClonePrefix();

    String filterString = "?";
    if (filter != -1)
      filterString = (new Integer(filter+1)).toString();

    String panelString = "?";
    if (panel != -1)
      panelString = (new Integer(panel+1)).toString();

    String rowString = "?";
    if (row != -1)
      rowString = (new Character((char)(row+'A'))).toString();

    String columnString = "?";
    if (column != -1)
      columnString = (new Integer(column+1)).toString();

    String vectorString = "?";
    if (vector != -1)
      vectorString = (new Integer(vector+1)).toString();

    String plateString = "?";
    // The plate number uses the same weighting as FIToken.compareTo. For example, filter 1, vector
    // 2 and panel 3 give 48 + 12 + 3 + 1 = 64.
    if (!filterString.equals("?") && !panelString.equals("?") && !vectorString.equals("?"))
      plateString = new Integer(filter*(6*8)+vector*6+panel+1).toString();

    // add the values to the buffered hashtable
    htmlBuffer.put("counter",counterString);
    htmlBuffer.put("library",libraryString);
    htmlBuffer.put("filter",filterString);
    htmlBuffer.put("panel",panelString);
    htmlBuffer.put("row",rowString);
    htmlBuffer.put("column",columnString);
    htmlBuffer.put("vector",vectorString);
    htmlBuffer.put("plate",plateString);

    // Only the most specific comment is stored, clone before filter before library; with none,
    // devider is set to null so its markers expand to nothing.
    if (cc != null)
      htmlBuffer.put("cloneComment",cc.substring(3));
    else if (fc != null)
      htmlBuffer.put("filterComment",fc.substring(3));
    else if (lc != null)
      htmlBuffer.put("libraryComment",lc.substring(3));
    else
      htmlBuffer.put("devider",null);

    // A null key makes interpolate remove its markers instead of inserting its value, so with no
    // comment cloneString stays, a filter comment keeps filterCommentString, and a library comment
    // alone keeps libraryCommentString.
    if (fc == null && lc == null) {
      htmlBuffer.put("libraryCommentString",null);
      htmlBuffer.put("filterCommentString",null);
    } else if (fc != null) {
      htmlBuffer.put("libraryCommentString",null);
      htmlBuffer.put("cloneString",null);
    } else if (lc != null) {
      htmlBuffer.put("filterCommentString",null);
      htmlBuffer.put("cloneString",null);
    }

    return interpolate((String)htmlBuffer.get("entryString"));
  }

  /**
   * Expands a template against htmlBuffer. <?key?> becomes <%key%> when key has a non-null value
   * and is removed otherwise. <%key%> and <%?key?%> are replaced by the value, or removed when it
   * is null. One keyword is resolved per pass, for at most 100 passes.
   */
  private String interpolate(String string) {
    String str = "";
    if (string == null) str = "";
    else str = string;
    String previous = null;
    for (int i=0; i<100; i++) {
      // nothing was replaced in the last pass
      if (previous == str) {
        str = "";
        break;
      } else previous = str;
      // <?key?> markers are handled before any <%key%> marker, and each replaceAll changes every
      // copy of that marker at once.
      int startindex = str.indexOf("<?");
      if (startindex != -1) {
        int endindex = str.indexOf("?>",startindex);
        if (endindex != -1) {
          String keyword = str.substring(startindex+2,endindex);
          if (htmlBuffer.get(keyword) == null) {
            str = str.replaceAll("<\\?"+keyword+"\\?>","");
          } else {
            str = str.replaceAll("<\\?"+keyword+"\\?>","<%"+keyword+"%>");
          }
          continue;
        }
      }
      int varindex = str.indexOf("<%");
      if (varindex == -1) return str;
      int endindex = str.indexOf("%>",startindex);
      if (endindex == -1) return str;
      String keyword = str.substring(varindex+2,endindex);
      String value;
      // For <%?key?%> the value is looked up under the key without its question marks.
      if (keyword.startsWith("?") && keyword.endsWith("?"))
        value = (String)htmlBuffer.get(keyword.substring(1,keyword.length()-1));
      else value = (String)htmlBuffer.get(keyword);
      // A key without a value is dropped, as in the <?key?> form.
      str = str.replace("<%"+keyword+"%>",(value == null) ? "" : value);
    }

    // Reached after 100 passes, with any remaining markers left in place, or after a stuck pass
    // with an empty string.
    return str;
  }

  /**
   * Expands waitString with the process name; the template comes from html and the values from a
   * fresh htmlBuffer.
   */
  public String getWaitMessage(String proc) {
    htmlBuffer = (HashMap)html.clone();
    htmlBuffer.put("process",proc);
    return this.interpolate((String)html.get("waitString"));
  }

  /**
   * Expands headerString with the given title; getResults starts each rebuilt listing with it.
   */
  public String getHeader(String string) {
    htmlBuffer = (HashMap)html.clone();
    htmlBuffer.put("title",string);
    return this.interpolate((String)html.get("headerString"));
  }
}
