/*
 * Base class for walking the NN AST: a subclass overrides visit and leave for the node kinds it
 * cares about and sets the public shouldVisit flags that filter which kinds it is offered. Each
 * callback returns one of the three PROCESS constants, and every default here returns
 * PROCESS_CONTINUE, so a callback that is not overridden never alters the walk.
 */
package com.zalrato.vdt.core.dom;

/**
 * Root class for the visitor hierarchy. Visitor classes that extend this class will be able to
 * visit the NN AST.
 */
public abstract class NNASTVisitor
{
    /* Return Constants */
    public static final int PROCESS_SKIP     = 1;
    public static final int PROCESS_ABORT    = 2;
    /**
     * The default result of every callback in this class; the three constants are distinct values
     * 1 to 3, so callers compare them with ==.
     */
    public static final int PROCESS_CONTINUE = 3;

    /* Visit Filter */
    public boolean shouldVisitNames = false;
    public boolean shouldVisitDeclarations = false;
    public boolean shouldVisitInitializers = false;
    public boolean shouldVisitParameterDeclarations = false;
    public boolean shouldVisitDeclarators = false;
    public boolean shouldVisitDeclSpecifiers = false;
    public boolean shouldVisitExpressions = false;
    public boolean shouldVisitStatements = false;
    public boolean shouldVisitTypeIds = false;
    public boolean shouldVisitTranslationUnit = false;
    public boolean shouldVisitProblems = false;
    public boolean shouldVisitAmbiguousNodes = false;

    /**
     * Creates a NNASTVisitor where <code>visit<em>XYZ</em></code>() will not be called for any 'XYZ'
     * unless overridden by overrides from sub class.
     */
    public NNASTVisitor()
    {
        // Delegates with false, so every flag starts off and a subclass must opt in to each node
        // kind it wants.
        this(false);
    }

    /**
     * Creates a NNASTVisitor.
     * @param visitNodes a boolean flag that controls whether <code>visit<em>XYZ</em></code>()
     * is called for nodes.
     */
    public NNASTVisitor(boolean visitNodes)
    {
        // Sets eleven of the twelve flags from visitNodes; shouldVisitAmbiguousNodes is not
        // assigned and keeps its false initializer even when visitNodes is true.
        shouldVisitDeclarations = visitNodes;
        shouldVisitDeclarators = visitNodes;
        shouldVisitDeclSpecifiers = visitNodes;
        shouldVisitExpressions = visitNodes;
        shouldVisitInitializers = visitNodes;
        shouldVisitNames = visitNodes;
        shouldVisitParameterDeclarations = visitNodes;
        shouldVisitProblems = visitNodes;
        shouldVisitStatements = visitNodes;
        shouldVisitTranslationUnit = visitNodes;
        shouldVisitTypeIds = visitNodes;
    }

    /**
     * Only four node kinds have visit and leave methods here; the other flags have no matching
     * callback in this class.
     */
    public int visit(INNASTTranslationUnit tu) { return PROCESS_CONTINUE; }

    public int visit(INNASTName name) { return PROCESS_CONTINUE; }

    public int visit(INNASTDeclaration declaration) { return PROCESS_CONTINUE; }

    public int visit(INNASTStatement statement) { return PROCESS_CONTINUE; }

    public int leave(INNASTTranslationUnit tu) { return PROCESS_CONTINUE; }

    public int leave(INNASTName name) { return PROCESS_CONTINUE; }

    public int leave(INNASTDeclaration declaration) { return PROCESS_CONTINUE; }

    public int leave(INNASTStatement statement) { return PROCESS_CONTINUE; }
}
