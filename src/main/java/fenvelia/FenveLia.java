package fenvelia;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FenveLia {
    public static void main(String[] args){
        // args must hold at least two entries, or indexing throws before any file is opened.
        String from = args[0];
        String to = args[1];
        String source;
        try {
            source = recalcLineNumbers(new InputStreamReader(new FileInputStream(from), Charset.forName("windows-1251")));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(FenveLia.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("Path "+from+" not found");
            return;
        }
        // Null means some line lacked a number or did not exceed the previous one.
        if(source == null) {
            System.err.println("Each line of "+from+" must start with a number above the last");
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(to);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(FenveLia.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("Path "+to+" not found");
            return;
        }
        // Encoding with the same charset used for reading keeps non-ASCII text byte-identical.
        byte[] bytes = source.getBytes(Charset.forName("windows-1251"));
        try {
            fos.write(bytes);
        } catch (IOException ex) {
            Logger.getLogger(FenveLia.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("Error write");
        }
    }
    
    // Renumbers lines consecutively from 1 and rewrites GOTO/GOSUB targets;
    // returns null if a line number is missing or not strictly increasing.
    private static String recalcLineNumbers(InputStreamReader stream) {
        StringBuilder sb = new StringBuilder();

        char[] buff = new char[1024];
        int c;
        try {
            // A read error is swallowed, so whatever was read before it is still renumbered.
            while ((c = stream.read(buff)) != -1) {
                sb.append(buff, 0, c);
            }
        } catch (IOException ex) {
        }
        
        ArrayList<String> replaceFrom = new ArrayList<>();
        ArrayList<String> replaceTo = new ArrayList<>();
        StringBuilder newStrBuilder = new StringBuilder();
        int curr = 0, newCurr = 0, last = -1;
        for (String line: sb.toString().split("\n")) {
            curr = getLineNumber(line);
            // last starts at -1, so a line with no number (-1) always fails here, while 0 passes
            // as the first line.
            if(curr <= last)
                return null;
            last = curr;
            newStrBuilder.append(line.replaceFirst(String.valueOf(curr), String.valueOf(++newCurr))).append("\n");
            // \b keeps "GOTO 10" from matching inside "GOTO 100"; the keyword's case is ignored.
            replaceFrom.add("(?i)(GOTO|GOSUB)\\s*"+curr+"\\b");
            replaceTo.add(" $1 "+newCurr);
        }
        int lenReplace = replaceFrom.size();
        String newStr = newStrBuilder.toString();
        for(int j = 0; j < lenReplace; j++) {
            newStr = newStr.replaceAll(replaceFrom.get(j), replaceTo.get(j));
        }
        return newStr;
    }
    
    // Parses the leading digits of a line as its line number; -1 if it has none.
    private static int getLineNumber(String str) {
        StringBuilder currBuild = new StringBuilder();
        int j = 0;
        char ch;
        while (j < str.length() && (Character.isDigit(ch = str.charAt(j)))) {            
            ++j;
            currBuild.append(ch);
        }
        // Digit runs past the int range make parseInt throw NumberFormatException.
        return currBuild.length() == 0 ? -1 : Integer.parseInt(currBuild.toString());
    }
    
}
