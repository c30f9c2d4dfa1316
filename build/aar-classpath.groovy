// Maven puts no AAR on a class path: unzip each resolved AAR under target/aars and point the
// artifact at its classes.jar, so that kotlinc, javac, surefire and exec:java all see the classes.
// It also leaves out of the compile the sources listed in build/excluded-sources.txt, by
// compiling a copy of src/main/java without them.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def aars = new File(project.build.directory, 'aars')
project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    def dir = new File(aars, "${artifact.groupId}-${artifact.artifactId}-${artifact.version}")
    if (!new File(dir, 'classes.jar').exists()) {
        def zip = new ZipFile(artifact.file)
        zip.entries().each { entry ->
            def out = new File(dir, entry.name)
            if (entry.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { it << zip.getInputStream(entry) }
        }
        zip.close()
    }
    artifact.file = new File(dir, 'classes.jar')
    def handler = new DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    artifact.artifactHandler = handler
}

def source = new File(project.basedir, 'src/main/java')
def copy = new File(project.build.directory, 'included-sources')
def excluded = new File(project.basedir, 'build/excluded-sources.txt').readLines()
        .collect { it.trim() }.findAll { it && !it.startsWith('#') } as Set
copy.deleteDir()
source.eachFileRecurse(groovy.io.FileType.FILES) { file ->
    def path = source.toPath().relativize(file.toPath()).toString()
    if (path in excluded) return
    def out = new File(copy, path)
    out.parentFile.mkdirs()
    out.bytes = file.bytes
}
project.compileSourceRoots.remove(source.absolutePath)
project.addCompileSourceRoot(copy.absolutePath)

// The stand-in gateway in stubs/ is compiled with the tests, so tests and the start can run it in
// process; its data file goes on the test class path beside it.
project.addTestCompileSourceRoot(new File(project.basedir, 'stubs/src').absolutePath)
def standInData = new org.apache.maven.model.Resource()
standInData.directory = new File(project.basedir, 'stubs/src').absolutePath
standInData.includes = ['**/*.tsv']
project.addTestResource(standInData)
