/*
 * Enum of two modes, each with canJoin true, plus one static current state shared by all callers;
 * it is null until setState runs, and isState compares by identity.
 */
package me.support.main;

public enum state {
	
	Support(true), Player(true);
	
	private boolean canJoin;
    private static state currentState;

    private state(boolean canJoin) {
        this.canJoin = canJoin;
    }

    public boolean canJoin() {
        return canJoin;
    }

    public static void setState(state s) {
        currentState = s;

    }

    public static boolean isState(state s) {
        if (currentState == s)
            return true;
        return false;

    }
    public static state getState() {
        return currentState;

    }

}
