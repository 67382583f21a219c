package com.quadarix.core;

/**
 * A task's current state.
 *
 */
enum TaskState {

    /**
     * No state
     */
    PENDING("pending"),

    /**
     * Task is ready to execute
     */
    READY("ready"),

    /**
     * Task is currently executing
     */
    EXECUTING("executing"),

    /**
     * Task was cancelled
     */
    CANCELLED("cancelled"),

    /**
     * Task is finished
     */
    FINISHED("finished"),

    /**
     * Task has failed
     */
    FAILED("failed");

    /**
     * A lowercase label returned by toString, separate from the enum constant name.
     */
    private final String state;

    TaskState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return state;
    }
}
