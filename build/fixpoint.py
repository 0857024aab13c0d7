#!/usr/bin/env python3
"""Developer tool: finds the first-commit files that don't compile yet and writes them into the
pom's compiler excludes. Compiles src/main/java + stubs + generated R with javac (no source path,
as the build does), drops every file with an error, and repeats until the rest compiles.
Run after `mvn generate-sources` (for R and the AAR classes): python3 build/fixpoint.py
(`--why REGEX` also prints the errors that make matching files drop out)."""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
cp = subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt",
                     "-Dmdep.includeScope=compile"], capture_output=True)
cp = open("target/cp.txt").read().strip() + ":target/aar-classes"
def files(d):
    return [os.path.join(r, f) for r, _, fs in os.walk(d) for f in fs if f.endswith(".java")]
src = sorted(files("src/main/java"))
always = files("stubs") + files("target/generated-sources/r")
excluded = set()
while True:
    todo = [f for f in src if f not in excluded] + always
    open("target/fixpoint-files.txt", "w").write("\n".join(todo))
    r = subprocess.run(["javac", "--release", "8", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000",
                        "-proc:none", "-implicit:none", "-d", "target/fixpoint-out", "-cp", cp,
                        "@target/fixpoint-files.txt"], capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r"^(\S+\.java):\d+: error", line)
        if m:
            bad.add(os.path.relpath(m.group(1)))
    bad_src = {f for f in bad if f.startswith("src/main/java/")}
    if len(sys.argv) > 2 and sys.argv[1] == "--why":  # print the errors of matching files as they drop out
        show = False
        for line in r.stderr.splitlines():
            m = re.match(r"^(\S+\.java):\d+: (error|warning)", line)
            if m:
                show = m.group(2) == "error" and re.search(sys.argv[2], m.group(1)) is not None
            if show:
                print(line)
    other = bad - bad_src
    if other:
        print("errors outside src/main/java:", *sorted(other), sep="\n  ")
        print(r.stderr[:5000]); sys.exit(1)
    print(f"{len(bad_src)} failing, {len(todo) - len(always) - len(bad_src)} left", flush=True)
    if not bad_src:
        break
    excluded |= bad_src
lines = "".join(f"            <exclude>{f[len('src/main/java/'):]}</exclude>\n" for f in sorted(excluded))
pom = open("pom.xml").read()
pom = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(excluded)} excluded of {len(src)}")
