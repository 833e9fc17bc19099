/*
 * Parses one colon-separated library description into its fields and splits the plate count into
 * per-filter plate counts of at most 48. The constructor builds that list once; toString and
 * getFilters only read it.
 */
package fi2;

import java.util.ArrayList;

/**
 *
 * Represents an actual library of clones.  The library's plates are divided
 * among its filters, 48 plates per filter.
 */
public class FILibrary
{
    private String              name;
    private String              clonePrefix;
    private String              speciesName;
    private String              vendor;
    private int                 filterCount;
    private int                 plateCount;
    private ArrayList           filters;

    /**
     * Fields are read as name, prefix, species, filter count, plate count, vendor; fewer than six
     * fields or non-numeric counts make the constructor throw.
     */
    public FILibrary (final String string)
    {
        String      split[];

        split = string.split(":");
        name = split[0].trim();
        clonePrefix = split[1].trim();
        speciesName = split[2].trim();
        vendor = split[5].trim();
        filterCount = new Integer(split[3].trim());
        plateCount = new Integer(split[4].trim());

        filters = new ArrayList();
        int multiple = plateCount / 48;
        int remainder = plateCount % 48;
        // For 100 plates and 3 filters, multiple is 2 and remainder 4, giving [48, 48, 4]; an even
        // multiple such as 96 still appends a 0 entry.
        if ( multiple < filterCount )
        {
            for ( int i = 0; multiple > i; ++i )
                filters.add(new Integer(48));
            filters.add(new Integer(remainder));
        }
        else
        {
            // With more plates than filters can hold, e.g. 200 plates on 3 filters, only [48, 48,
            // 48] is kept.
            for ( int i = 0; filterCount > i; ++i )
                filters.add(new Integer(48));
        }
    }   // End CONSTRUCTOR

    public String toString ()
    {
        String      string;

        string = "[";
        for ( int i = 0; filters.size() > i; ++i )
            string += "" + filters.get(i) + "][";
        // Drops the final "[" to give "[48][48][4]"; an empty list yields "".
        string = string.substring(0, string.length() - 1);
        return name + ", " + clonePrefix + ", " + speciesName + ", " + vendor + ", " + filterCount + ", " + plateCount + ", " + string;
    }

    public String getName ()
    {
        return name;
    }   // End getName()

    public String getClonePrefix ()
    {
        return clonePrefix;
    }

    public String getSpeciesName ()
    {
        return speciesName;
    }   // End getSpeciesName()

    public String getVendor ()
    {
        return vendor;
    }   // End getVendor()

    public int getFilterCount ()
    {
        return filterCount;
    }   // End getFilterCount()
    
    public int getPlateCount ()
    {
        return plateCount;
    }   // getPlateCount()
    
    public Integer [] getFilters ()
    {
        return (Integer [])filters.toArray(new Integer[0]);
    }   // End getFilters()
};
