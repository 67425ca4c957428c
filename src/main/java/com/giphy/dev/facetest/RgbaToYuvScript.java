/*
 * Java binding for a RenderScript kernel built from the bitcode that RgbaToYuvBitCode returns. The
 * setters write width, height, stride and the input and output allocations into script globals 0
 * to 4. launchWithOptions runs kernel slot 1 over a U8 allocation. YuvRenderScriptPipeline sets
 * the three sizes once and rebinds both allocations before each launch.
 */
package com.giphy.dev.facetest;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class RgbaToYuvScript extends ScriptC {

    private Element u8Element;
    private Element u32Element;
    private Element allocationElement;
    private long stride;
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    private long height;
    private long width;
    private FieldPacker packer;

    public RgbaToYuvScript(RenderScript renderScript) {
        super(renderScript, "rgbatonv21", RgbaToYuvBitCode.getBitCode32(), RgbaToYuvBitCode.getBitCode64());
        u32Element = Element.U32(renderScript);
        allocationElement = Element.ALLOCATION(renderScript);
        u8Element = Element.U8(renderScript);
    }

    /**
     * The numeric setters share one 4-byte packer, resetting it before adding the value as an
     * unsigned 32-bit field; because they are synchronized, two of them cannot interleave writes
     * to it.
     */
    public synchronized void setWidth(long width) {
        if (packer != null) {
            packer.reset();
        } else {
            packer = new FieldPacker(4);
        }

        packer.addU32(width);
        setVar(0, packer);

        this.width = width;
    }

    public synchronized void setHeight(long height) {
        if (packer != null) {
            packer.reset();
        } else {
            packer = new FieldPacker(4);
        }

        packer.addU32(height);
        setVar(1, packer);

        this.height = height;
    }

    public synchronized void setStride(long stride) {
        if (packer != null) {
            packer.reset();
        } else {
            packer = new FieldPacker(4);
        }

        packer.addU32(stride);
        setVar(2, packer);

        this.stride = stride;
    }

    public synchronized void setInputAllocation(Allocation allocation) {
        setVar(3, allocation);
        this.inputAllocation = allocation;
    }

    public synchronized void setOutputAllocation(Allocation allocation) {
        setVar(4, allocation);
        this.outputAllocation = allocation;
    }

    public void launch(Allocation allocation) {
        launchWithOptions(allocation, null);
    }

    public void launchWithOptions(Allocation allocation, Script.LaunchOptions options) {
        // Only the element type of the iterated allocation is checked; a non-U8 allocation throws
        // before the kernel runs.
        if (!allocation.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        // No output allocation or user data is passed here; the call supplies only the iterated
        // allocation and the options.
        forEach(1, allocation, null, null, options);
    }
}
