#!/usr/bin/env python3
"""assemble.py TARGET : lays out TARGET/eclipse (plugins/ and configuration/config.ini) from the
jars that Maven copied to TARGET/m2jars in repository layout: the platform bundles from Maven
Central, the project's bundles and the stand-ins. Jars without an OSGi manifest become bundles:
batik and xmlgraphics-commons merge into org.apache.batik.css, xml-apis-ext becomes
org.w3c.css.sac, any other one a bundle named after its artifact that exports all its packages."""
import os, re, shutil, sys, zipfile

target = os.path.abspath(sys.argv[1])
m2 = os.path.join(target, "m2jars")
eclipse = os.path.join(target, "eclipse")
plugins = os.path.join(eclipse, "plugins")
PROJECT_GROUP = "com/zalrato/vdt/"


def manifest(jar):
    with zipfile.ZipFile(jar) as z:
        try:
            text = z.read("META-INF/MANIFEST.MF").decode("utf-8")
        except KeyError:
            return {}
    headers, last = {}, None
    for line in text.replace("\r\n", "\n").split("\n"):
        if line.startswith(" ") and last:
            headers[last] += line[1:]
        elif ":" in line:
            last, value = line.split(":", 1)
            headers[last] = value.strip()
    return headers


def write_manifest(headers):
    out = []
    for key, value in headers.items():
        b = ("%s: %s" % (key, value)).encode("utf-8")
        out.append(b[:70])
        b = b[70:]
        while b:
            out.append(b" " + b[:69])
            b = b[69:]
    return b"\r\n".join(out) + b"\r\n\r\n"


def rewrite(jars, dest, headers):
    """Writes one jar holding the entries of all jars (first one wins) under the given manifest."""
    seen = {"META-INF/MANIFEST.MF"}
    with zipfile.ZipFile(dest, "w", zipfile.ZIP_DEFLATED) as out:
        out.writestr("META-INF/MANIFEST.MF", write_manifest(headers))
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    name = info.filename
                    if name in seen or re.match(r"META-INF/.*\.(SF|RSA|DSA)$|module-info\.class$|META-INF/versions/", name):
                        continue
                    seen.add(name)
                    out.writestr(info, z.read(info))


def packages(jars):
    pkgs = set()
    for jar in jars:
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith(".class") and "/" in name and not name.startswith("META-INF/"):
                    pkgs.add(name.rsplit("/", 1)[0].replace("/", "."))
    return sorted(pkgs)


def wrap(jars, bsn, version, pkg_version, extra=None):
    headers = {"Manifest-Version": "1.0", "Bundle-ManifestVersion": "2", "Bundle-SymbolicName": bsn,
               "Bundle-Version": version, "Bundle-Name": bsn + " (wrapped from Maven Central)",
               "Export-Package": ",".join('%s;version="%s"' % (p, pkg_version) for p in packages(jars))}
    headers.update(extra or {})
    rewrite(jars, os.path.join(plugins, "%s_%s.jar" % (bsn, version)), headers)


def osgi_version(v):
    parts = re.match(r"(\d+)(?:\.(\d+))?(?:\.(\d+))?[.-]?(.*)", v).groups()
    qualifier = re.sub(r"[^A-Za-z0-9_-]", "_", parts[3])
    return ".".join(p or "0" for p in parts[:3]) + ("." + qualifier if qualifier else "")


shutil.rmtree(plugins, ignore_errors=True)
os.makedirs(plugins)
os.makedirs(os.path.join(eclipse, "configuration"), exist_ok=True)
batik, project = [], []
for dirpath, _, files in sorted(os.walk(m2)):
    for f in sorted(files):
        if not f.endswith(".jar"):
            continue
        jar = os.path.join(dirpath, f)
        rel = os.path.relpath(jar, m2).replace(os.sep, "/")
        artifact, version = rel.split("/")[-3:-1]
        headers = manifest(jar)
        bsn = headers.get("Bundle-SymbolicName", "").split(";")[0].strip()
        if artifact.startswith("batik-") or artifact == "xmlgraphics-commons":
            batik.append(jar)
        elif artifact == "xml-apis-ext":
            wrap([jar], "org.w3c.css.sac", "1.3.4", "1.3.0")
        elif artifact == "osgi.annotation":
            continue
        elif artifact == "commons-jxpath":
            # its servlet, beanutils and jdom imports are optional uses: without this the UI stays unresolved
            headers["Import-Package"] = ",".join(
                c + ";resolution:=optional" if re.match(r"\s*(javax\.servlet|org\.apache\.commons\.beanutils|org\.jdom)", c) else c
                for c in re.split(r",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", headers["Import-Package"]))
            rewrite([jar], os.path.join(plugins, "%s_%s.jar" % (bsn, headers["Bundle-Version"])), headers)
        elif not bsn:
            wrap([jar], artifact, osgi_version(version), osgi_version(version), {"DynamicImport-Package": "*"})
        else:
            shutil.copy(jar, os.path.join(plugins, "%s_%s.jar" % (bsn, headers["Bundle-Version"])))
            if rel.startswith(PROJECT_GROUP):
                project.append(bsn)
wrap(batik, "org.apache.batik.css", "1.17.0", "1.17.0", {"DynamicImport-Package": "*"})

START = {"org.eclipse.equinox.common": "@2:start", "org.apache.felix.scr": "@2:start",
         "org.eclipse.equinox.event": "@2:start", "org.eclipse.core.runtime": "@start"}
bundles = []
for f in sorted(os.listdir(plugins)):
    bsn = f.split("_")[0]
    if bsn not in ("org.eclipse.osgi", "org.eclipse.equinox.launcher"):
        bundles.append("reference:file:%s%s" % (os.path.join(plugins, f), START.get(bsn, "")))
framework = [f for f in os.listdir(plugins) if f.startswith("org.eclipse.osgi_")][0]
with open(os.path.join(eclipse, "configuration", "config.ini"), "w") as ini:
    ini.write("osgi.install.area=file:%s/\n" % eclipse)
    ini.write("osgi.framework=file:%s\n" % os.path.join(plugins, framework))
    ini.write("osgi.bundles=%s\n" % ",".join(bundles))
    ini.write("osgi.bundles.defaultStartLevel=4\nosgi.configuration.cascaded=false\n")
    ini.write("eclipse.application=org.eclipse.ui.ide.workbench\neclipse.ignoreApp=false\nosgi.noShutdown=false\n")
with open(os.path.join(eclipse, "project-bundles.txt"), "w") as out:
    out.write("\n".join(sorted(project)) + "\n")
print("assembled %d bundles (%d of the project) in %s" % (len(bundles), len(project), eclipse))
