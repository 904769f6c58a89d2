package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

public class NovorLoader
{

    /**
     * Returns null when an explicitly named file is missing or reading fails. Throws if the
     * model's enzyme differs from the configured one.
     */
    public static PeptideModel load(NovorConfig c) throws IOException
    {
        File f;
        // if a novor file is given, use it
        if(c.novorFile != null)
        {
            f = new File(c.novorFile);
            if(!f.exists())
            {
                System.out.println(f.getPath());
                System.out.println((new StringBuilder()).append("Required novor file missing: ").append(f.getName()).toString());
                return null;
            }
        }
        else
        {
            // otherwise build file path name
            String novor_fname = (new StringBuilder()).append(c.enzyme).append("-").append(c.massAnalyzer).append("-").append(c.fragmentIonErrorTol instanceof ConstantFunction ? "da" : "ppm").append(".novor").toString();
            // get directory from URL of current file, convert it to File object, and get parent from File object
            String novor_file_path = URLDecoder.decode(unnamed.NovorLoader.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8");
            f = new File(new File(novor_file_path).getParentFile(), novor_fname);
        }
        // This is a static field: it is set before read and stays set for later loads.
        NovorReader.additionalPtms = c.additionalPtms;
        PeptideModel pm = NovorReader.read(f);
        if(pm != null)
        {
            if(!pm.massCalc.name.equals(c.enzyme))
            {
                throw new RuntimeException((new StringBuilder()).append("Unmatched enzyme: ").append(c.enzyme).append("!=").append(pm.massCalc).toString());
            }
            // Modifications are applied only after the enzyme check passes.
            pm.configure(c.variableModifications, c.fixedModifications, c.forbiddenResidues);
        }
        else
        {
            System.out.println("Fail to load novor, exist");
            return null;
        }
        return pm;
    }
}
