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
                System.out.println("Required novor file missing: " + f.getName());
                return null;
            }
        }
        else
        {
            // otherwise build file path name
            String novorFileName = c.enzyme + "-" + c.massAnalyzer + "-" + (c.fragmentIonErrorTol instanceof ConstantFunction ? "da" : "ppm") + ".novor";
            // get directory from URL of current file, convert it to File object, and get parent from File object
            String codePath = URLDecoder.decode(NovorLoader.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8");
            f = new File(new File(codePath).getParentFile(), novorFileName);
        }
        // This is a static field: it is set before read and stays set for later loads.
        NovorReader.additionalPtms = c.additionalPtms;
        PeptideModel model = NovorReader.read(f);
        if(model != null)
        {
            if(!model.enzyme.name.equals(c.enzyme))
            {
                throw new RuntimeException("Unmatched enzyme: " + c.enzyme + "!=" + model.enzyme);
            }
            // Modifications are applied only after the enzyme check passes.
            model.configure(c.variableModifications, c.fixedModifications, c.forbiddenResidues);
        }
        else
        {
            System.out.println("Fail to load novor, exist");
            return null;
        }
        return model;
    }
}
