package fi2;

/**
 * Holds seven short registers, indexed as in FIStack, plus recorded actions. Its ordering drives
 * the sorted result views.
 */
public class FIToken extends MemoryToken implements Comparable{
  public final int LIBRARY  = 0;
  public final int FILTER   = 1;
  public final int PANEL    = 2;
  public final int ROW      = 3;
  public final int COLUMN   = 4;
  public final int VECTOR   = 5;
  public final int STATE    = 6;

  public FIToken() {
    super(7);
  }

  public String toString() {
    String os = new String();
    os =  "%%%%%%%%%%%%%%%%%%%%%START%%%%%%%%%%%%%%%%%%%%%%%%\n";
    os += "REGISTERS:\n";
    os += "  LIBRARY: " + this.getRegister(this.LIBRARY) + "\n";
    os += "  FILTER: " + this.getRegister(this.FILTER) + "\n";
    os += "  PANEL: " + this.getRegister(this.PANEL) + "\n";
    os += "  ROW: " + this.getRegister(this.ROW) + "\n";
    os += "  COLUMN: " + this.getRegister(this.COLUMN) + "\n";
    os += "  VECTOR: " + this.getRegister(this.VECTOR) + "\n";
    os += "  STATE: " + this.getRegister(this.STATE) + "\n";
    os += "ACTIONS:\n";
    os += "  " + this.getActions() + "\n";
    os += "%%%%%%%%%%%%%%%%%%%%%END%%%%%%%%%%%%%%%%%%%%%%%%%\n";
    return os;
  }

  /**
   * The 48 and 6 weights keep the filter dominant only while vector stays within 0..7 and panel
   * within 0..5. For example, filter 1 against filter 0 with vector 7 and panel 5 gives 48 - 42 -
   * 5 = 1. Unset registers (-1) sort before 0.
   */
  public int compareTo(Object entry) {
    short[] temp0 = (short[])this.getRegisters();
    short[] temp1 = (short[])((MemoryToken)entry).getRegisters();
    // order by library, then by plate position, then by row and column
    int entry1 =
      (temp0[this.FILTER]   - temp1[this.FILTER]) * (8*6) +
      (temp0[this.VECTOR]   - temp1[this.VECTOR]) * 6 +
      (temp0[this.PANEL]    - temp1[this.PANEL]);
    if ((temp0[this.LIBRARY]  - temp1[this.LIBRARY]) != 0)
      entry1 = temp0[this.LIBRARY]  - temp1[this.LIBRARY];
    else if (entry1 == 0) {
      if ((temp0[this.ROW]  - temp1[this.ROW]) != 0)
        entry1 = temp0[this.ROW]  - temp1[this.ROW];
      else
        entry1 = temp0[this.COLUMN] - temp1[this.COLUMN];
    }
    return entry1;
  }
}
