/*
 * A vector set parsed from one resource line of the form name::v1:v2, keeping the trimmed name and
 * vector names in order.
 */
package fi2;

import java.util.ArrayList;

public class FIVectorSet {
  String name = new String();
  ArrayList vectors = new ArrayList();

  /**
   * The line must contain ::, or fields[1] does not exist.
   */
  public FIVectorSet(String setstring) {
    String[] fields = setstring.split("::");
    String[] subfields = fields[1].split(":");
    this.name = fields[0].trim();
    for (int i=0; i<subfields.length; i++)
      if (subfields[i] != null)
        vectors.add(subfields[i].trim());
  }

  public String toString() {
    String set = "[";
    for (int i=0; i<vectors.size(); i++)
      set += vectors.get(i) + "][";
    // Drops the trailing [ left by the loop, so vectors a and b give name, [a][b].
    set = set.substring(0,set.length()-1);
    return name + ", " + set;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns the internal list itself, so a caller's changes affect this set.
   */
  public ArrayList getVectors() {
    return vectors;
  }
}
