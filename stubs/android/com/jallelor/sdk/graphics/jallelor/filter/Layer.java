// Stand-in for the face-scan SDK's filter pass (com.jallelor.sdk), which is not served here: a renderer stand-in holding
// its program id and input mode; called members only.
package com.jallelor.sdk.graphics.jallelor.filter;

public class Layer {
    private final int program;
    private final boolean usesOriginalInput;

    public Layer(int program, boolean usesOriginalInput) {
        this.program = program;
        this.usesOriginalInput = usesOriginalInput;
    }

    public int getProgram() {
        return program;
    }

    public void applyParameters() {
    }

    public boolean usesOriginalInput() {
        return usesOriginalInput;
    }
}
