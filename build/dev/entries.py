#!/usr/bin/env python3
"""Kotlin + Java entry sets that compile together: target/dev/entries-java.txt, entries-kt.txt.
Then `python3 build/dev/set-entries.py target/dev/entries-java.txt target/dev/entries-kt.txt` writes them into pom.xml."""
import subprocess, re, os, sys, glob, shutil
ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
os.chdir(ROOT)
kts = set()
for dp, dn, fn in os.walk('src/main/java'):
    for f in fn:
        if f.endswith('.kt'): kts.add(os.path.join(dp, f))
def kfix(kts):
    while kts:
        shutil.rmtree('target/dev/kt-out', ignore_errors=True)
        r = subprocess.run([os.path.join(ROOT, 'build/dev/kc'), 'target/dev/kt-out'] + sorted(kts), capture_output=True, text=True)
        bad = {os.path.relpath(m.group(1)) for m in re.finditer(r'^(\S+\.kt):\d+:\d+: error', r.stdout, re.M)}
        bad &= kts
        print(f'kotlin: {len(kts)} files, {len(bad)} with errors', file=sys.stderr)
        if not bad:
            if r.returncode != 0: print(r.stdout[-2000:], file=sys.stderr); sys.exit(1)
            return kts
        kts = kts - bad
    return kts
def jfix(extra):
    r = subprocess.run(['python3', os.path.join(ROOT, 'build/dev/fixpoint.py')] + extra, capture_output=True, text=True)
    sys.stderr.write(r.stderr[-300:])
    return [l for l in r.stdout.splitlines() if l]
def main_classes(java):
    names = set()
    for f in java:
        rel = f.split('src/main/java/', 1)[-1].split('stubs/', 1)[-1] if not f.startswith('target/') else f
        names.add(rel[:-5].replace('/', '.'))
    return names
while True:
    kts = kfix(kts)
    java = jfix(['target/dev/kt-out'] if kts else [])
    # classes compiled from Java: from /tmp/fixpoint-out
    have = set()
    for root in ('target/dev/java-out', 'target/dev/kt-out'):
        for p in glob.glob(root + '/**/*.class', recursive=True):
            have.add(os.path.relpath(p, root)[:-6].split('$')[0].replace('/', '.'))
    # project source top-level class names (anything not in `have` but in the tree is missing at run time)
    tree = set()
    for dp, dn, fn in os.walk('src/main/java'):
        for f in fn:
            if f.endswith('.java') or f.endswith('.kt'):
                tree.add(os.path.join(dp, f)[len('src/main/java/'):].rsplit('.', 1)[0].replace('/', '.'))
    drop = set()
    if kts:
        r = subprocess.run(['jdeps', '-verbose:class', '-cp', 'target/dev/java-out', 'target/dev/kt-out'], capture_output=True, text=True)
        for line in r.stdout.splitlines():
            m = re.match(r'\s+(\S+)\s+->\s+(\S+)', line)
            if not m: continue
            src, dst = m.group(1).split('$')[0], m.group(2).split('$')[0]
            if dst in tree and dst not in have:
                drop.add(src)
    dropf = {k for k in kts if any(k.endswith('/' + d.split('.')[-1] + '.kt') or k.endswith('/' + d.split('.')[-1] + 'Kt.kt') for d in drop)}
    # a .kt file may declare several classes: drop the file whose path matches the package of a dropping class
    dropf = set()
    for d in drop:
        pkgdir = '/'.join(d.split('.')[:-1])
        for k in kts:
            if os.path.dirname(k).endswith(pkgdir):
                src = open(k).read()
                if re.search(r'\b(class|object|interface)\s+' + re.escape(d.split('.')[-1]) + r'\b', src) or k.endswith(d.split('.')[-1].removesuffix('Kt') + '.kt'):
                    dropf.add(k)
    print(f'kotlin files referencing uncompiled tree classes: {len(dropf)}', file=sys.stderr)
    if not dropf:
        break
    kts -= dropf
open('target/dev/entries-java.txt', 'w').write('\n'.join(java) + '\n')
open('target/dev/entries-kt.txt', 'w').write('\n'.join(sorted(kts)) + '\n')
print(len(java), len(kts))
