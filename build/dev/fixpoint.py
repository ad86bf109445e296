#!/usr/bin/env python3
"""Largest set of main Java files that compiles on its own (no -sourcepath): drop files with errors until none."""
import subprocess, re, sys, os, glob
ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
os.chdir(ROOT)
cp = open('target/dev/javacp.txt').read().strip()
files = set()
for root in ('src/main/java', 'stubs'):
    for dp, dn, fn in os.walk(root):
        for f in fn:
            if f.endswith('.java') and not re.search(r'\.[0-9]+\.java$', f):
                files.add(os.path.join(dp, f))
gen = [p for p in glob.glob('target/generated-sources/r/**/*.java', recursive=True)]
extra = sys.argv[1:]  # extra class dirs (e.g. kotlin output)
it = 0
while True:
    it += 1
    args = ['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000',
            '-cp', ':'.join(extra + [cp]), '-d', 'target/dev/java-out'] + sorted(files) + gen
    r = subprocess.run(args, capture_output=True, text=True)
    bad = set()
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r'^(\S+\.java):\d+: error', line)
        if m:
            bad.add(os.path.relpath(m.group(1)))
    bad &= files
    print(f'iteration {it}: {len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        if r.returncode != 0:
            print(r.stdout[-3000:] + r.stderr[-3000:], file=sys.stderr)
            sys.exit(1)
        break
    files -= bad
for f in sorted(files):
    print(f)
