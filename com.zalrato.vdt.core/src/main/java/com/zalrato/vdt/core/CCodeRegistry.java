/*
 * Keeps a lazily created, process-wide map of C code snippets parsed from files in a registry
 * directory under VIVANTE_VIP_HOME. getInstance creates that directory if needed and registers
 * every file in it. registerCode copies files from elsewhere into the directory first, then parses
 * each one with the CDT GNU C parser. For each file it stores one snippet of its include lines
 * under the file name, and one location snippet per function definition under the lowercased
 * function name. Later registrations replace earlier ones that have the same key.
 */
package com.zalrato.vdt.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import org.eclipse.cdt.core.dom.ast.IASTDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTFileLocation;
import org.eclipse.cdt.core.dom.ast.IASTFunctionDefinition;
import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorIncludeStatement;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.parser.c.GCCParserExtensionConfiguration;
import org.eclipse.cdt.core.dom.parser.c.GCCScannerExtensionConfiguration;
import org.eclipse.cdt.core.parser.FileContent;
import org.eclipse.cdt.core.parser.IParserLogService;
import org.eclipse.cdt.core.parser.IncludeFileContentProvider;
import org.eclipse.cdt.core.parser.NullLogService;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.cdt.core.parser.ScannerInfo;
import org.eclipse.cdt.internal.core.dom.parser.c.GNUCSourceParser;
import org.eclipse.cdt.internal.core.parser.scanner.CPreprocessor;

public class CCodeRegistry
{
   private static String fPluginDirName;
   private static CCodeRegistry fInstance;
   private HashMap<String, CodeSnippet> fCodeMap;
   protected static final IParserLogService NULL_LOG;
   
   static
   {
      // Fixed at class load; getInstance later replaces it with the File-normalized form of the
      // path.
      fPluginDirName = System.getenv("VIVANTE_VIP_HOME") +"/ide/configuration/com.zalrato.vdt.core/CCodeRegistry";
      NULL_LOG = new NullLogService();
   }
   
   public CCodeRegistry()
   {
      fCodeMap = new HashMap<String, CodeSnippet>(50);
   }
   
   public static CCodeRegistry getInstance()
   {
      if(fInstance != null)
         return fInstance;
      
      fInstance = new CCodeRegistry();
      File pluginDir = new File(fPluginDirName);
      if(!pluginDir.exists())
         pluginDir.mkdirs();
      // Normalizing through File.getPath makes the startsWith check in registerCode compare paths
      // in the same form, so files already in the registry are not copied onto themselves.
      fPluginDirName = pluginDir.getPath();
      
      fInstance.registerCode(pluginDir);
      
      return fInstance;
   }

   public boolean registerCode(File codeFile)
   {
      if(!codeFile.exists())
         return false;

      File[] codeFiles = null;
      if(codeFile.isDirectory())
      {
         codeFiles = getFiles(codeFile);
      }
      else
      {
         codeFiles = new File[1];
         codeFiles[0] = codeFile;
      }

      // Files under the registry directory are parsed in place; any other source is copied in
      // first, so stored snippet locations always point into the registry copy.
      boolean isRegistrySource = codeFile.getPath().startsWith(fPluginDirName);
      boolean registered = true;

      for (File file : codeFiles)
      {
         String fileName = file.getName();

         if(!isRegistrySource)
         {
            File destFile = new File(fPluginDirName, fileName);
            // Re-registering a file name first drops the snippets of the earlier copy, so
            // functions missing from the new version do not linger in the map.
            if (destFile.exists())
               deregisterSnippet(fileName);

            if(!copyFile(file, destFile))
            {
               registered = false;
               continue;
            }
            file = destFile;
         }

         IASTTranslationUnit ast = parse(file);
         
         StringBuilder code = new StringBuilder();
         for(IASTPreprocessorIncludeStatement include : ast.getIncludeDirectives())
         {
            IASTName name = include.getName();
            String includeFileName = new String(name.getSimpleID());
            // Includes whose name starts with vxc_nn are left out of the include snippet.
            if(includeFileName.startsWith("vxc_nn"))
               continue;
            code.append("#include \"" +includeFileName+"\"\n");
         }
         
         // A file with no kept includes gets no include snippet at all.
         if(code.length() > 0)
            registerSnippet(fileName, code.toString());
         
         for(IASTDeclaration decl : ast.getDeclarations())
         {
            if(decl instanceof IASTFunctionDefinition)
            {
               IASTFunctionDefinition func = (IASTFunctionDefinition)decl;
               IASTFileLocation loc = func.getFileLocation();
               // Keyed by lowercased name, so a function defined in several files resolves to the
               // last one parsed; for directory input, getFiles' ordering makes that the most
               // recently modified file.
               registerSnippet(func.getDeclarator().getName(), loc);
            }
         }
      }

      return registered;
   }
   
   private void deregisterSnippet(String codeFilename)
   {
      fCodeMap.remove(codeFilename);
      // Iterates over an array copy so entries can be removed from the map during the loop;
      // matches on each snippet's whole file name, which for include snippets is their ID.
      for(CodeSnippet code : fCodeMap.values().toArray(new CodeSnippet[fCodeMap.size()]))
      {
         if(code.getFileName().equals(codeFilename))
            fCodeMap.remove(code.getID());
      }
   }
   
   private void registerSnippet(String id, String code)
   {
      CodeSnippet snippet = new CodeSnippet(id, code);
      fCodeMap.put(id, snippet);
   }
   
   private void registerSnippet(IASTName name, IASTFileLocation loc)
   {
      String id = new String(name.getSimpleID()).toLowerCase();
      CodeSnippet snippet = new CodeSnippet(id,
         loc.getFileName(), 
         loc.getNodeOffset(), 
         loc.getNodeLength());
      fCodeMap.put(id, snippet);
   }
   
   public CodeSnippet getCodeSnippet(String funcName)
   {
      // Lowercasing matches the keys built for function snippets; an include snippet keyed by a
      // mixed-case file name is found only if that name is already lowercase.
      return fCodeMap.get(funcName.toLowerCase());
   }

   private IASTTranslationUnit parse(File file)
   {
      GCCParserExtensionConfiguration parserConfig =  new GCCParserExtensionConfiguration();
      // Quick-parse mode with an empty ScannerInfo: no include paths or macros are supplied, and
      // only include directive names and top-level declarations are read back from the result.
      ParserMode parserMode = ParserMode.QUICK_PARSE;
      GCCScannerExtensionConfiguration scanner = GCCScannerExtensionConfiguration.getInstance();
      CPreprocessor preprocessor =
         new CPreprocessor( FileContent.createForExternalFileLocation( file.getAbsolutePath() ), 
                              new ScannerInfo(), 
                              ParserLanguage.C, 
                              NULL_LOG, 
                              scanner, 
                              IncludeFileContentProvider.getSavedFilesProvider() );

      GNUCSourceParser parser = new GNUCSourceParser( preprocessor,  parserMode,  NULL_LOG,  parserConfig,  null);
      
      return parser.parse();
   }

   private boolean copyFile(File source, File dest)
   {
      try(FileInputStream srcStream = new FileInputStream(source);
          FileOutputStream dstStream = new FileOutputStream(dest))
      {
         byte[] buff = new byte[2048];
         int len;
         // read returns -1 at end of file; a zero-length read writes nothing and the loop
         // continues.
         while ((len = srcStream.read(buff)) >= 0)
         {
            dstStream.write(buff, 0, len);
         }
      }
      catch(MalformedURLException e)
      {
         e.printStackTrace();
      }
      catch(IOException e)
      {
         e.printStackTrace();
         dest.delete();
         return false;
      }
      return true;
   }

   private File[] getFiles(File directory)
   {
      File[] files = directory.listFiles();
      if(files != null && files.length > 0)
      {
         Arrays.sort(files, new Comparator<File>()
         {
            public int compare(File file, File file2)
            {
               // Uses the sign of the long difference instead of casting it to int, which could
               // overflow and flip the order; files end up sorted oldest first.
               long diff = file.lastModified() - file2.lastModified();
               if(diff > 0)
                  return 1;
               else if(diff == 0)
                  return 0;
               else
                  return -1;
            }
         });
      }
      
      return files;
   }
   
}
