/*
 * Keeps a navigable history of MemoryToken snapshots in the list itself, with `pointer` marking
 * the current one. Construction and reinit leave exactly one fresh token at index 0.
 * iterateForward and iterateBackward move the pointer. growStackFromPointer drops every token
 * after the pointer and appends a blank one. Register reads and writes, and getLastAction, all
 * start from the token at the pointer.
 */
package fi2;

import java.util.ArrayList;

public class MemoryStack extends ArrayList{
    /**
     * Index of the current token; the navigation and grow methods keep it within 0 to size-1.
     */
    protected int pointer;
    protected int registerLength;
    
    public MemoryStack(int registerLength){
        this.registerLength = registerLength;
        this.init();
    }
    
    public void reinit(){
        this.init();
    }    
    protected void init(){
        this.pointer = 0;
        this.clear();
        // The stack is never left empty, so index 0 is always valid after init.
        this.add(new MemoryToken(this.registerLength));
    }
    
    public String toString(){
        String state = "";
        for(int i = 0; i < this.size(); i++){
            long time = ((MemoryToken) this.get(i)).getTime();
            String registersString = "[";
            for(int j = 0; j < registerLength; j++){
                registersString = registersString + ((MemoryToken) 
                        this.get(i)).getRegister(j) + ",";   
            }
            // Drops the trailing comma; with registerLength 0 the "[" is cut away too, leaving
            // just "]".
            registersString = registersString.substring
                    (0,registersString.length()-1)
                    + "]";
            ArrayList actions = ((MemoryToken) this.get(i)).getActions();
            
            // An arrow marks the token at the pointer in the dump.
            if(this.pointer == i){
                state = state + "|->" + new Long(time).toString() + ", " +
                        registersString + ", " + actions.toString() + "\n";
            } else {
                state = state + "|  " + new Long(time).toString() + ", " +
                        registersString + ", " + actions.toString() + "\n";
            }
        }
        return(state);
    }
    
    /**
     * Returns 0 after moving, or -1 without moving when already on the last token.
     */
    public int iterateForward(){
        if(this.pointer + 1 < this.size()){
            this.pointer++;
            return(0);
        } else {
            System.out.println("end of stack");
            return(-1);
        }
    }
    public int iterateBackward(){
        if(this.pointer - 1 > -1){
            this.pointer--;
            return(0);
        } else {
            System.out.println("start of stack");
            return(-1);
        }
    }
    /**
     * For example, with size 4 and pointer 1, indices 2 and 3 are removed, a blank token is added
     * at index 2 and the pointer becomes 2. The new token is not a copy of the previous one.
     */
    public void growStackFromPointer(){
        if(this.pointer != this.size() - 1){
            this.removeRange(this.pointer+1,this.size());
        }
        this.add(new MemoryToken(this.registerLength));
        this.pointer++;
    }
    //as this is a ArrayList it gets and puts by reference 
    //so backing up the token doesn't backup a snapshot, just the object - if we want snapshots then we need to clone
    public MemoryToken getMemoryTokenAtPointer(){
        return((MemoryToken) this.get(this.pointer));
    }

    public void putMemoryTokenAtPointer(MemoryToken currentToken){
        this.set(this.pointer,currentToken);
    }
    
    public short getRegister(int address){
        return(((MemoryToken) this.get(this.pointer)).getRegister(address));
    }

    public int setRegister(int address, short value){
        MemoryToken currentToken = (MemoryToken) this.get(this.pointer);
        int response = currentToken.setRegister(address, value);
        // The token was changed in place, so this set stores the same object back at the same
        // index.
        this.set(this.pointer,currentToken);
        return(response);
    }
    
    /**
     * Searches from the pointer down to index 0 and returns the first token's match, so tokens
     * above the pointer are ignored; returns null if none matches.
     */
    public String getLastAction(String actionName){
        String action= null;
        for(int i = this.pointer; i >= 0; i--){
            action = ((MemoryToken) this.get(i)).getLastAction(actionName);
            if(action != null){
                break;
            }
        }
        return(action);
    }
}
