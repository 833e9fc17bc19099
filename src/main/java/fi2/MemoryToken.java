/*
 * Holds one snapshot: a creation time in milliseconds, a short array of registers initialised to
 * -1, and a list of actions stored as "type:value" strings. Register access checks only the upper
 * bound. Reading past it gives -1, the same value as an unset register, and writing past it
 * returns 1. Action lookups and removals scan from the newest entry and match on the name plus a
 * colon.
 */
package fi2;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class MemoryToken{

    private long time;
    private short[] registers;
    private int registerLength;
    private ArrayList actions;
    
    public MemoryToken(int registerLength){
        this.registerLength = registerLength;
        // Milliseconds since the epoch at construction.
        this.time = (new GregorianCalendar()).getTime().getTime();
        this.registers = new short[this.registerLength];
        for(int i = 0; i < this.registerLength; i++){
            // -1 marks an unset register and is also what getRegister returns for an out-of-range
            // address, so the two cases look alike.
            this.registers[i] = -1;
        }

        this.actions = new ArrayList();
        
    }
    /**
     * The array and list are kept as given, so later changes by the caller show through here.
     */
    public MemoryToken(long time, short[] registers, ArrayList actions){    
        this.time = time;
        this.registers = registers;
        // A null array gives length 0, so getRegister returns -1 and setRegister returns 1 for any
        // address of 0 or more.
        this.registerLength = registers == null ? 0 : registers.length;
        this.actions = actions;
    }
    
    
    public String toString(){
        String state = new String();
        state = state + "%%%%%%%%%%%%%%%%%%%%%START%%%%%%%%%%%%%%%%%%%%%%%%\n";
        state = state + "REGISTERS:\n";
        for(int i = 0; i < this.registers.length; i++){
            state = state + "  " + Integer.toString(i) + ": " + 
                    this.registers[i] + "\n";
        }
        state = state + "ACTIONS:\n";
        state = state + "  " + this.actions + "\n";
        state = state + "%%%%%%%%%%%%%%%%%%%%%END%%%%%%%%%%%%%%%%%%%%%%%%%\n";
        return(state);
    }
    
    public void resetTime(){
        this.time = (new GregorianCalendar()).getTime().getTime();
    }
    
    public void setTime(long time){
        this.time = time;
    }
    
    public void resetRegisters(){
        // Allocates a new array, so an array returned earlier by getRegisters keeps its old
        // values.
        this.registers = new short[this.registerLength];
        for(int i = 0; i < this.registerLength; i++){
            this.registers[i] = -1;
        }
    }
    
    /**
     * Returns 0 after writing, or 1 and no change when the address is at or past registerLength.
     */
    public int setRegister(int address, short value){
        if(address < this.registerLength){
            this.registers[address] = value;
            return(0);
        } else {
            return(1);
        }
    }
    
    public long getTime(){
        return(this.time);
    }
    
    public short[] getRegisters(){
        return(this.registers);
    }
    public short getRegister(int address){
        if(address < this.registerLength){
            return(this.registers[address]);
        } else {
            return(-1);
        }
    }
    public void resetActions(){
        this.actions = new ArrayList();
    }
    public void addAction(String type, String value){
        // For example, addAction("move", "3") stores "move:3".
        this.actions.add(type + ":" + value);
    }
    public ArrayList getActions(){
        return(this.actions);
    }
    public String[] getActionArray(){
        // Passing a String[] makes toArray return a String[], so the cast holds when every entry
        // is a String.
        return((String[]) this.actions.toArray(new String[0]));
    }
    public String getLastAction(){
        
        if(this.actions.size() > 0){
            return((String) this.actions.get(this.actions.size()-1));
        } else {
            return(null);
        }
      
    }
    public String getLastAction(String actionName){
        String action = null;
        for(int i = this.actions.size(); i > 0; i--){
            // The colon makes "move" match "move:3" but not "moveTo:1"; the loop runs from the
            // newest entry back.
            if(((String) this.actions.get(i - 1)).startsWith(actionName+':')){
                action = (String) this.actions.get(i -1);
                break;
            }
        }
        return(action);
    }
    public void removeLastAction(){
        if(this.actions.size() > 0){
            this.actions.remove(this.actions.size() -1);
        }
        
    }
    /**
     * Removes only the newest entry matching the name; nothing happens if none matches.
     */
    public void removeLastAction(String actionName){
        for(int i = this.actions.size(); i > 0; i--){
            if(((String) this.actions.get(i - 1)).startsWith(actionName+':')){
                this.actions.remove(i - 1);
                break;
            }
        }
        
    }
}
