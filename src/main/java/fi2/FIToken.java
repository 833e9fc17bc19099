/*
 * Seven-register token for one stack entry, with named register indices, a text dump of registers
 * and actions, and an ordering by library and plate position that sorted listings use.
 */
package fi2;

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
   * Orders by library first; within a library by plate position, weighting filter by 48 and vector
   * by 6 before panel, then by row and column. For example, filter 0, vector 1, panel 2 against
   * filter 0, vector 0, panel 5 gives 6 - 3 = 3, so the first sorts later. The argument is cast to
   * MemoryToken, so another type throws ClassCastException.
   */
  public int compareTo(Object entry) {
    short[] registers = this.getRegisters();
    short[] entryRegisters = ((MemoryToken)entry).getRegisters();
    // order by library, then by plate position, then by row and column
    int order =
      (registers[this.FILTER]   - entryRegisters[this.FILTER]) * (8*6) +
      (registers[this.VECTOR]   - entryRegisters[this.VECTOR]) * 6 +
      (registers[this.PANEL]    - entryRegisters[this.PANEL]);
    if ((registers[this.LIBRARY]  - entryRegisters[this.LIBRARY]) != 0)
      order = registers[this.LIBRARY]  - entryRegisters[this.LIBRARY];
    else if (order == 0) {
      if ((registers[this.ROW]  - entryRegisters[this.ROW]) != 0)
        order = registers[this.ROW]  - entryRegisters[this.ROW];
      else
        order = registers[this.COLUMN] - entryRegisters[this.COLUMN];
    }
    return order;
  }
}
