/*
 * Holds a program handle and compile statistics for the program's vertex and pixel shader stages.
 * Each stage has instruction, ALU, texture, attribute, uniform and function counts plus its source
 * text. Every value is set and read on its own through plain setters and getters, with no checks,
 * no links between fields and no derived values.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.IVpdProgram;

public class VpdProgram implements IVpdProgram {
    /**
     * Stays 0 until setProgramHandle is called.
     */
    private long                 fProgramHandle;

    /* Vs Code Compile Stat */
    private int                 fVsInstrCount = -1 ;
    /**
     * Like every count here, starts at -1, so a getter can tell a never-set count from a real
     * zero.
     */
    private int                 fVsAluInstrCount = -1 ;
    private int                 fVsTexInstrCount = -1 ;
    private int                 fVsAttribCount = -1 ;
    private int                 fVsUniformCount = -1 ;
    private int                 fVsFunctionCount = -1 ;
    /**
     * Null until setVsSource is called.
     */
    private String             fVsSource;

    /* Ps Code Compile Stat  */
    private int                 fPsInstrCount = -1 ;
    /**
     * The pixel counts mirror the vertex ones and also start at -1.
     */
    private int                 fPsAluInstrCount = -1 ;
    private int                 fPsTexInstrCount = -1 ;
    private int                 fPsAttribCount = -1 ;
    private int                 fPsUniformCount = -1 ;
    private int                 fPsFunctionCount = -1 ;
    /**
     * Null until setPsSource is called.
     */
    private String             fPsSource;

    public void setProgramHandle(long pHandle){
        fProgramHandle = pHandle;
    }

    /* Vertex Shader Source Code Statistics */
    public void setVsInstrCount(int vsInstrCount){
        // Accepts any int, including negatives, so passing -1 puts the count back to its unset
        // value.
        fVsInstrCount = vsInstrCount;
    }

    public void setVsAluInstrCount(int vsAluInstrCount){
        fVsAluInstrCount = vsAluInstrCount;
    }

    public void setVsTexInstrCount(int vsTexInstrCount){
        fVsTexInstrCount = vsTexInstrCount;
    }

    public void setVsAttribCount(int vsAttribCount){
        fVsAttribCount = vsAttribCount;
    }

    public void setVsUniformCount(int vsUniformCount){
        fVsUniformCount = vsUniformCount;
    }

    public void setVsFunctionCount(int vsFunctionCount){
        fVsFunctionCount = vsFunctionCount;
    }

    public void setVsSource(String vsSource){
        fVsSource = vsSource;
    }

    /* Pixel Shader Source Code Statistics */
    public void setPsInstrCount(int psInstrCount){
        fPsInstrCount = psInstrCount;
    }

    public void setPsAluInstrCount(int psAluInstrCount){
        fPsAluInstrCount = psAluInstrCount;
    }

    public void setPsTexInstrCount(int psTexInstrCount){
        fPsTexInstrCount = psTexInstrCount;
    }

    public void setPsAttribCount(int psAttribCount){
        fPsAttribCount = psAttribCount;
    }

    public void setPsUniformCount(int psUniformCount){
        fPsUniformCount = psUniformCount;
    }

    public void setPsFunctionCount(int psFunctionCount){
        fPsFunctionCount = psFunctionCount;
    }

    public void setPsSource(String psSource){
        fPsSource = psSource;
    }

    /* Pgm data get */
    public Long getProgramHandle(){
        // The primitive field is autoboxed into a Long, so this never returns null and gives 0
        // before a handle is set.
        return fProgramHandle;
    }

    /* Vertex Shader Source Code Statistics */
    public int getVsInstrCount(){
        // Returns -1 if setVsInstrCount was never called; the same holds for each count getter
        // below.
        return fVsInstrCount;
    }

    public int getVsAluInstrCount(){
        return fVsAluInstrCount;
    }

    public int getVsTexInstrCount(){
        return fVsTexInstrCount;
    }

    public int getVsAttribCount(){
        return fVsAttribCount;
    }

    public int getVsUniformCount(){
        return fVsUniformCount;
    }

    public int getVsFunctionCount(){
        return fVsFunctionCount;
    }

    public String getVsSource(){
        return fVsSource;
    }

    /* Pixel Shader Source Code Statistics */
    public int getPsInstrCount(){
        return fPsInstrCount;
    }

    public int getPsAluInstrCount(){
        return fPsAluInstrCount;
    }

    public int getPsTexInstrCount(){
        return fPsTexInstrCount;
    }

    public int getPsAttribCount(){
        return fPsAttribCount;
    }

    public int getPsUniformCount(){
        return fPsUniformCount;
    }

    public int getPsFunctionCount(){
        return fPsFunctionCount;
    }

    public String getPsSource(){
        // May return null when no pixel source was set.
        return fPsSource;
    }
}
