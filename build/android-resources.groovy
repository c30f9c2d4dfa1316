// Packages the app's resources with the AARs' resources through Debian's aapt into the resource
// apk that Robolectric loads, generates the library R classes, and writes Robolectric's
// com/android/tools/test_config.properties.
def target = new File(project.build.directory)
def aars = new File(target, 'aars')
def libraryRes = new File(target, 'aar-res')
def gen = new File(target, 'generated-sources/aapt')
def apk = new File(target, 'resources.ap_')
libraryRes.deleteDir()
gen.deleteDir()
gen.mkdirs()

def resDirs = []
def packages = [] as LinkedHashSet
(aars.listFiles() ?: []).sort { it.name }.each { aar ->
    def res = new File(aar, 'res')
    def rtxt = new File(aar, 'R.txt')
    def manifest = new File(aar, 'AndroidManifest.xml')
    if (rtxt.exists() && rtxt.length() > 0 && manifest.exists()) {
        def match = manifest.text =~ /package="([^"]+)"/
        if (match.find()) packages << match.group(1)
    }
    if (!res.directory || !res.list()) return
    def copy = new File(libraryRes, aar.name)
    res.eachFileRecurse(groovy.io.FileType.FILES) { file ->
        def out = new File(copy, res.toPath().relativize(file.toPath()).toString())
        out.parentFile.mkdirs()
        if (file.name.endsWith('.xml')) {
            // Two forms that Debian's aapt v1 cannot read.
            out.text = file.getText('UTF-8')
                    .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
                    .replaceAll(/\s+android:lStar="[^"]*"/, '')
        } else {
            out.bytes = file.bytes
        }
    }
    resDirs << copy
}
packages.remove('com.drarovel.shortrush')

def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', "${project.basedir}/src/main/AndroidManifest.xml",
               '-S', "${project.basedir}/src/main/res"]
resDirs.each { command += ['-S', it.absolutePath] }
def assets = new File(project.basedir, 'src/main/assets')
if (assets.directory) command += ['-A', assets.absolutePath]
command += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-F', apk.absolutePath,
            '-J', gen.absolutePath, '--custom-package', 'com.drarovel.shortrush.aaptgen',
            '--extra-packages', packages.join(':')]
def process = command.execute()
def errors = new StringBuffer()
process.consumeProcessErrorStream(errors)
process.inputStream.text
if (process.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${errors}")
// The app's own R stays the committed one.
new File(gen, 'com/drarovel/shortrush/aaptgen').deleteDir()
project.addCompileSourceRoot(gen.absolutePath)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${project.basedir}/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=com.drarovel.shortrush\n"
