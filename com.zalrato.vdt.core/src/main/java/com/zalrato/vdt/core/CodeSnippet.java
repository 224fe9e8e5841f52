/*
 * Holds one code fragment, either as literal text or as a byte range in a file that is read again
 * on every getContent call; CCodeRegistry builds both kinds.
 */
package com.zalrato.vdt.core;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class CodeSnippet
{
   private String fID;
   private String fContent;
   private URL fURL;
   private int fOffset;
   private int fLength;
   
   public CodeSnippet(String id, String fileName, int offset, int length)
   {
      fID = id;
      fOffset = offset;
      fLength = length;
      
      try
      {
         // If building the URL fails, fURL stays null and the snippet then behaves as a literal
         // one with null content.
         fURL = new File(fileName).toURI().toURL();
      }
      catch(Exception e)
      {
      }
   }
   
   public CodeSnippet(String id, String code)
   {
      fID = id;
      fContent = code;
      fURL = null;
   }
   
   public String getID()
   {
      return fID;
   }
   
   public String getFileName()
   {
      if(fURL != null)
      {
         // Literal snippets report their ID here, which the registry sets to the source file name.
         File file = new File(fURL.getPath());
         return file.getName();
      }
      
      return fID;
   }
   
   public String getContent()
   {
      String code = "";
      if(fURL != null)
      {
         try(InputStream in = fURL.openStream())
         {
            byte[] content = new byte[fLength];
            // Reads fLength bytes starting at byte fOffset and decodes them with the platform
            // default charset; any exception leaves the result as the empty string.
            in.skip(fOffset);
            in.read(content);
            code = new String(content);
         }
         catch(Exception e)
         {
         }
      }
      else
      {
         code = fContent;
      }
      
      return code;
   }
}
