#!/usr/bin/env python3
"""Writes the app's missing resources into src/main/res from how the Java code uses R.

The first commit ships Java only; this script reads src/main/java (and stubs/) and writes every
resource of the app's R (com.minezo.yonghu.R) that the code names and no library defines:
layouts holding the views the code looks up or binds (with the types it casts them to), ids,
strings, colours, dimens, styles, anims, styleables, placeholder drawables, and values/public.xml
for the numeric ids that the code spells out. It never overwrites a file that exists, and adds
entries to an existing values file only when their name is missing, so hand edits survive and a
re-run adds only what is new. Usage: python3 build/gen_res.py [-v]
"""
import collections
import glob
import hashlib
import os
import re
import struct
import sys
import zipfile
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC_ROOTS = [os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs')]
RES = os.path.join(ROOT, 'src/main/res')
APP_PKG = 'com.minezo.yonghu'
# Packages whose R is a checked-in class of their own: their R refs are not the app's.
OWN_R_PREFIXES = ('com.umeng.', 'com.dorbebex.updater.upsdk')
VERBOSE = '-v' in sys.argv
LOG = []


def log(msg):
    LOG.append(msg)


# ---------------------------------------------------------------------------------------------
# Java reading
# ---------------------------------------------------------------------------------------------

def clean_java(src):
    """Blanks comments and the insides of string/char literals, keeping offsets."""
    out = list(src)
    i, n = 0, len(src)
    while i < n:
        c = src[i]
        if c == '/' and i + 1 < n and src[i + 1] == '/':
            j = src.find('\n', i)
            j = n if j < 0 else j
            for k in range(i, j):
                out[k] = ' '
            i = j
        elif c == '/' and i + 1 < n and src[i + 1] == '*':
            j = src.find('*/', i + 2)
            j = n if j < 0 else j + 2
            for k in range(i, j):
                if src[k] != '\n':
                    out[k] = ' '
            i = j
        elif c in '"\'':
            j = i + 1
            while j < n and src[j] != c and src[j] != '\n':
                j += 2 if src[j] == '\\' else 1
            for k in range(i + 1, min(j, n)):
                out[k] = ' '
            i = j + 1
        else:
            i += 1
    return ''.join(out)


def match_close(text, i, o='(', c=')'):
    """Index of the bracket closing the one at text[i]."""
    d = 0
    for j in range(i, len(text)):
        if text[j] == o:
            d += 1
        elif text[j] == c:
            d -= 1
            if d == 0:
                return j
    return len(text) - 1


class JClass:
    def __init__(self, jf, name, outer, start, body, end, header, mods, kind):
        self.jf, self.name, self.outer = jf, name, outer
        self.start, self.body, self.end = start, body, end
        self.kind = kind
        self.abstract = 'abstract' in mods or kind == 'interface'
        self.fqn = (outer.fqn if outer else jf.pkg) + '.' + name if (outer or jf.pkg) else name
        self.binary = (outer.binary + '$' + name) if outer else self.fqn
        m = re.search(r'\bextends\s+([\w.]+)', header)
        self.extends = m.group(1) if m and kind == 'class' else None
        m = re.search(r'\bimplements\s+(.*)$', header, re.S)
        impl = m.group(1) if m else ''
        if kind == 'interface':
            m = re.search(r'\bextends\s+(.*)$', header, re.S)
            impl = m.group(1) if m else ''
        self.implements = [re.sub(r'<.*', '', x).strip() for x in re.split(r',(?![^<]*>)', impl) if x.strip()]
        self.methods = []  # (name, body_start, body_end)
        self.subclasses = []


class JFile:
    def __init__(self, path):
        self.path = path
        with open(path, encoding='utf-8', errors='replace') as f:
            self.raw = f.read()
        self.text = clean_java(self.raw)
        m = re.search(r'^\s*package\s+([\w.]+)\s*;', self.text, re.M)
        self.pkg = m.group(1) if m else ''
        self.imports = {}
        self.wild = []
        for m in re.finditer(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?\s*;', self.text, re.M):
            if m.group(1):
                continue
            if m.group(3):
                self.wild.append(m.group(2))
            else:
                self.imports[m.group(2).rsplit('.', 1)[-1]] = m.group(2)
        self.classes = []
        self._parse_classes()

    def _parse_classes(self):
        t = self.text
        stack = []
        for m in re.finditer(r'(?<![\w.@])(class|interface|enum)\s+([A-Za-z_]\w*)([^{;]*)\{', t):
            start = m.start()
            body = m.end() - 1
            end = match_close(t, body, '{', '}')
            while stack and stack[-1].end < start:
                stack.pop()
            outer = stack[-1] if stack else None
            k = start
            while k > 0 and t[k - 1] not in ';{}':
                k -= 1
            mods = t[k:start]
            header = re.sub(r'<[^{]*?>(?=\s*(extends|implements|$))', '', m.group(3))
            c = JClass(self, m.group(2), outer, start, body, end, header, mods,
                       'interface' if m.group(1) == 'interface' else m.group(1))
            self.classes.append(c)
            stack.append(c)
        for c in self.classes:
            self._parse_methods(c)

    def _parse_methods(self, c):
        t = self.text
        i = c.body + 1
        depth = 0
        seg = c.body + 1
        while i < c.end:
            ch = t[i]
            if ch == '{':
                if depth == 0:
                    head = t[seg:i]
                    m = re.search(r'(\w+)\s*\(([^()]*(?:\([^()]*\)[^()]*)*)\)\s*(?:throws\s+[\w.,\s]+)?$', head.strip())
                    close = match_close(t, i, '{', '}')
                    if m and m.group(1) not in ('if', 'for', 'while', 'switch', 'catch', 'synchronized'):
                        rm = re.search(r'([\w.<>\[\], ?]+?)\s+' + m.group(1) + r'\s*\($', head[:head.rfind('(') + 1].strip())
                        c.methods.append((m.group(1), i, close, m.group(2), rm.group(1).split()[-1] if rm else ''))
                    i = close + 1
                    seg = i
                    continue
                depth += 1
            elif ch == '}':
                depth -= 1
            elif ch == ';' and depth == 0:
                seg = i + 1
            i += 1

    def class_at(self, pos):
        best = None
        for c in self.classes:
            if c.body <= pos <= c.end and (best is None or c.body > best.body):
                best = c
        return best

    def method_at(self, cls, pos):
        for mt in cls.methods:
            if mt[1] <= pos <= mt[2]:
                return mt
        return None


FILES = []
CLASSES = {}        # fqn -> JClass (also binary name)
BY_SIMPLE = collections.defaultdict(list)


def load_sources():
    for root in SRC_ROOTS:
        for p in sorted(glob.glob(os.path.join(root, '**/*.java'), recursive=True)):
            jf = JFile(p)
            jf.root = root
            FILES.append(jf)
            for c in jf.classes:
                CLASSES[c.fqn] = c
                CLASSES[c.binary] = c
                BY_SIMPLE[c.name].append(c)


# ---------------------------------------------------------------------------------------------
# Class hierarchy of libraries (class files on the class path)
# ---------------------------------------------------------------------------------------------

class ClassPath:
    def __init__(self):
        self.entries = {}
        jars = []
        cpf = '/work/cp-main.txt'
        if os.path.exists(cpf):
            jars = [p for p in open(cpf).read().strip().split(':') if p.endswith('.jar')]
        else:
            jars = glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all*/**/*.jar'), recursive=True)[:1]
        for j in jars:
            try:
                z = zipfile.ZipFile(j)
            except Exception:
                continue
            for n in z.namelist():
                if n.endswith('.class'):
                    self.entries.setdefault(n[:-6].replace('/', '.'), (z, n))
        d = os.path.join(ROOT, 'target/aar-classes')
        for p in glob.glob(os.path.join(d, '**/*.class'), recursive=True):
            self.entries.setdefault(os.path.relpath(p, d)[:-6].replace('/', '.'), (None, p))
        self.cache = {}

    def has(self, binary):
        return binary in self.entries

    def info(self, binary):
        """(super, interfaces, abstract) of a class or None."""
        if binary in self.cache:
            return self.cache[binary]
        e = self.entries.get(binary)
        r = None
        if e:
            data = e[0].read(e[1]) if e[0] else open(e[1], 'rb').read()
            r = parse_classfile(data)
        self.cache[binary] = r
        return r


def parse_classfile(b):
    n = struct.unpack('>H', b[8:10])[0]
    cp = [None] * n
    i, k = 10, 1
    while k < n:
        tag = b[i]
        if tag == 1:
            ln = struct.unpack('>H', b[i + 1:i + 3])[0]
            cp[k] = b[i + 3:i + 3 + ln].decode('utf-8', 'replace')
            i += 3 + ln
        elif tag in (7, 8, 16, 19, 20):
            cp[k] = ('ref', struct.unpack('>H', b[i + 1:i + 3])[0])
            i += 3
        elif tag == 15:
            i += 4
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            i += 5
        elif tag in (5, 6):
            i += 9
            k += 1
        else:
            return None
        k += 1
    acc, this, sup = struct.unpack('>HHH', b[i:i + 6])
    cnt = struct.unpack('>H', b[i + 6:i + 8])[0]
    itfs = [struct.unpack('>H', b[i + 8 + 2 * j:i + 10 + 2 * j])[0] for j in range(cnt)]

    def cname(idx):
        if not idx:
            return None
        return cp[cp[idx][1]].replace('/', '.')
    return cname(sup), [cname(x) for x in itfs], bool(acc & 0x0600)


CP = None


def resolve_type(name, jf, ctx_class=None):
    """Fully-qualified (binary) name of a type as written in file jf, or None."""
    name = re.sub(r'<.*', '', name).strip().replace('[]', '')
    if not name or not name[0].isupper() and '.' not in name:
        return None
    parts = name.split('.')
    if not parts[0][:1].isupper():  # qualified name
        for i in range(len(parts), 0, -1):
            base = '.'.join(parts[:i])
            if base in CLASSES or CP.has(base):
                b = CLASSES[base].binary if base in CLASSES else base
                return b + ''.join('$' + p for p in parts[i:])
        return name
    head, rest = parts[0], parts[1:]
    suffix = ''.join('$' + p for p in rest)
    # nested classes visible from the file
    c = ctx_class
    while c:
        for cc in jf.classes:
            if cc.outer is c and cc.name == head:
                return cc.binary + suffix
        if c.name == head:
            return c.binary + suffix
        c = c.outer
    for cc in jf.classes:
        if cc.name == head and cc.outer is None:
            return cc.binary + suffix
    if head in jf.imports:
        q = jf.imports[head]
        b = CLASSES[q].binary if q in CLASSES else q
        return b + suffix
    for cand in [jf.pkg + '.' + head] + [w + '.' + head for w in jf.wild] + ['java.lang.' + head]:
        if cand in CLASSES:
            return CLASSES[cand].binary + suffix
        if CP.has(cand):
            return cand + suffix
    # inherited nested classes (e.g. RecyclerView.ViewHolder seen from an adapter)
    for w in ('android.widget.', 'android.view.', 'android.webkit.'):
        if CP.has(w + head):
            return w + head + suffix
    return None


SUPERS = {}


def supers(binary, seen=None):
    """binary name -> list of ancestors (binary names), itself first."""
    if seen is None and binary in SUPERS:
        return SUPERS[binary]
    if seen is None:
        SUPERS[binary] = r = supers(binary, set())
        return r
    out = [binary]
    seen = seen if seen is not None else set()
    if binary in seen:
        return out
    seen.add(binary)
    c = CLASSES.get(binary)
    if c:
        nxt = []
        if c.extends:
            r = resolve_type(c.extends, c.jf, c.outer or c)
            if r:
                nxt.append(r)
        for i in c.implements:
            r = resolve_type(i, c.jf, c.outer or c)
            if r:
                nxt.append(r)
    else:
        inf = CP.info(binary)
        nxt = ([inf[0]] if inf and inf[0] else []) + (inf[1] if inf else [])
    for x in nxt:
        for y in supers(x, seen):
            if y not in out:
                out.append(y)
    return out


def known(binary):
    return binary in CLASSES or CP.has(binary)


def is_abstract(binary):
    c = CLASSES.get(binary)
    if c:
        return c.abstract
    inf = CP.info(binary)
    return bool(inf and inf[2])


def is_sub(a, b):
    if a == b or b == 'android.view.View':
        return True
    if not known(a):
        return b in ('android.view.View',)
    return b in supers(a)


CONCRETE = {
    'android.view.ViewGroup': 'android.widget.LinearLayout',
    'android.widget.AbsListView': 'android.widget.ListView',
    'android.widget.AdapterView': 'android.widget.ListView',
    'android.widget.CompoundButton': 'android.widget.CheckBox',
    'android.widget.Checkable': 'android.widget.CheckBox',
    'android.widget.AbsSeekBar': 'android.widget.SeekBar',
    'android.widget.AbsSpinner': 'android.widget.Spinner',
    'android.widget.ViewAnimator': 'android.widget.ViewFlipper',
    'android.widget.AbsoluteLayout': 'android.widget.FrameLayout',
}


def concrete(binary):
    if binary in CONCRETE:
        return CONCRETE[binary]
    if not is_abstract(binary):
        return binary
    subs = [c.binary for c in CLASSES.values() if not c.abstract and binary in supers(c.binary)[1:]]
    if subs:
        return sorted(set(subs))[0]
    log('no concrete view for abstract %s' % binary)
    return binary


# ---------------------------------------------------------------------------------------------
# R references
# ---------------------------------------------------------------------------------------------

R_RE = re.compile(r'(?<![\w.])(?:com\.minezo\.yonghu\.)?R\.(\w+)\.(\w+)')


def uses_app_r(jf):
    if jf.pkg.startswith(OWN_R_PREFIXES):
        return 'com.minezo.yonghu.R' in jf.imports.values() or 'com.minezo.yonghu.R.' in jf.text
    return True


def library_names():
    """type -> set of names the AARs' resources define (they land in the app's R)."""
    lib = collections.defaultdict(set)
    for d in glob.glob(os.path.join(ROOT, 'target/aar-x/*')):
        rt = os.path.join(d, 'R.txt')
        if os.path.exists(rt):
            for line in open(rt, encoding='utf-8', errors='replace'):
                p = line.split()
                if len(p) >= 3:
                    lib[p[1]].add(p[2])
    return lib


# ---------------------------------------------------------------------------------------------
# Layout analysis
# ---------------------------------------------------------------------------------------------

HOLDER_TYPES = {
    'setText': 'android.widget.TextView', 'setTextColor': 'android.widget.TextView',
    'setTextSize': 'android.widget.TextView', 'setTypeface': 'android.widget.TextView',
    'setHint': 'android.widget.TextView', 'linkify': 'android.widget.TextView',
    'setImageResource': 'android.widget.ImageView', 'setImageBitmap': 'android.widget.ImageView',
    'setImageDrawable': 'android.widget.ImageView', 'setImageUrl': 'android.widget.ImageView',
    'setChecked': 'android.widget.Checkable', 'setOnCheckedChangeListener': 'android.widget.CompoundButton',
    'setProgress': 'android.widget.ProgressBar', 'setMax': 'android.widget.ProgressBar',
    'setRating': 'android.widget.RatingBar', 'setAdapter': 'android.widget.AdapterView',
    'setBackgroundColor': 'android.view.View', 'setBackgroundRes': 'android.view.View',
    'setVisible': 'android.view.View', 'setGone': 'android.view.View', 'setInVisible': 'android.view.View',
    'setAlpha': 'android.view.View', 'setTag': 'android.view.View', 'setOnClickListener': 'android.view.View',
    'setOnLongClickListener': 'android.view.View', 'setOnTouchListener': 'android.view.View',
    'addOnClickListener': 'android.view.View', 'addOnLongClickListener': 'android.view.View',
    'setNestView': 'android.view.View', 'setEnabled': 'android.view.View',
}


def holder_methods():
    """Adds the app's own view-holder helpers (MyBaseViewHolder & co): method -> (cast type, id arg index)."""
    tbl = dict((k, (v, {0})) for k, v in HOLDER_TYPES.items())
    for c in CLASSES.values():
        if not c.name.endswith('ViewHolder') or c.jf.pkg.split('.')[0] != 'com':
            continue
        for (name, b, e, params, ret) in c.methods:
            ps = [p.strip() for p in params.split(',')]
            idx = next((i for i, p in enumerate(ps) if re.fullmatch(r'(?:final\s+)?int\s+viewId', p)), None)
            if idx is None:
                continue
            body = c.jf.text[b:e]
            m = re.search(r'\(\s*([\w.]+)\s*\)\s*(?:this\.)?getView\(\s*viewId\s*\)', body)
            if m:
                t = resolve_type(m.group(1), c.jf, c)
                if t:
                    tbl[name] = (t, tbl.get(name, (t, set()))[1] | {idx})
            elif re.search(r'getView\(\s*viewId\s*\)', body):
                tbl[name] = (tbl.get(name, ('android.view.View',))[0], tbl.get(name, (0, set()))[1] | {idx})
    return tbl


def split_args(text, op):
    """Top-level arguments of the call whose '(' is at text[op]."""
    cl = match_close(text, op)
    out, d, st = [], 0, op + 1
    for i in range(op + 1, cl):
        ch = text[i]
        if ch in '([{':
            d += 1
        elif ch in ')]}':
            d -= 1
        elif ch == ',' and d == 0:
            out.append(text[st:i])
            st = i + 1
    out.append(text[st:cl])
    return out


def declared_type(jf, name, pos, cls):
    """Type (as written) of a variable/field visible at pos, searching the file then superclasses."""
    # `Type name`, or `Type a, b, name` (a later variable of a multi-variable declaration)
    pat = re.compile(r'(?<![\w.])((?:[A-Za-z_]\w*\.)*[A-Z]\w*)\s*(?:<[^;{}()=]*?>)?\s*(?:\[\s*\])*\s+(?:\w+\s*(?:=[^,;(){}]*)?,\s*)*' + re.escape(name) + r'\s*(?=[=;,):])')
    best = None
    for m in pat.finditer(jf.text):
        if m.group(1) in ('return', 'new', 'case', 'else', 'throw'):
            continue
        if m.start() <= pos:
            best = m
        elif best is None:
            best = m
            break
    if best:
        return best.group(1), jf, jf.class_at(best.start())
    c = cls
    seen = set()
    while c and c.extends and c.binary not in seen:
        seen.add(c.binary)
        sup = resolve_type(c.extends, c.jf, c.outer or c)
        sc = CLASSES.get(sup)
        if not sc:
            break
        for m in pat.finditer(sc.jf.text):
            if sc.body <= m.start() <= sc.end:
                return m.group(1), sc.jf, sc
        c = sc
    return None, None, None


def back_expr(text, i):
    """Start index of the receiver expression ending at text[i-1] (i is the index of '.')."""
    j = i
    while True:
        k = j
        while k > 0 and text[k - 1].isspace():
            k -= 1
        if k > 0 and text[k - 1] in ')]':
            o, c = ('(', ')') if text[k - 1] == ')' else ('[', ']')
            d = 0
            m = k - 1
            while m >= 0:
                if text[m] == c:
                    d += 1
                elif text[m] == o:
                    d -= 1
                    if d == 0:
                        break
                m -= 1
            k = m
        m = k
        while m > 0 and (text[m - 1].isalnum() or text[m - 1] == '_'):
            m -= 1
        if m == k and text[k:k + 1] not in '(':
            return j
        j = m
        p = j
        while p > 0 and text[p - 1].isspace():
            p -= 1
        if p > 0 and text[p - 1] == '.':
            j = p - 1
            continue
        return j


class Lookup:
    __slots__ = ('ident', 'type', 'cls', 'recv', 'pos', 'jf', 'kind')

    def __init__(self, ident, typ, cls, recv, pos, jf, kind):
        self.ident, self.type, self.cls, self.recv, self.pos, self.jf, self.kind = ident, typ, cls, recv, pos, jf, kind


class LayoutUse:
    def __init__(self):
        self.content = collections.defaultdict(set)   # class binary -> layouts shown as its view
        self.inflates = collections.defaultdict(set)  # class binary -> other layouts it inflates
        self.items = set()                            # layouts used as list items / dialogs
        self.screens = set()                          # layouts of activities/fragments
        self.assign = []                              # (jf, pos, var, layouts set, alias var)
        self.root_cast = collections.defaultdict(set)


def enclosing_call(text, pos):
    """(method name, start of '(' ) of the innermost call whose argument list contains pos."""
    d = 0
    i = pos - 1
    while i >= 0:
        ch = text[i]
        if ch == ')':
            d += 1
        elif ch == '(':
            if d == 0:
                m = re.search(r'([\w$]+)\s*(?:<[^<>]*>)?\s*$', text[max(0, i - 80):i])
                return (m.group(1) if m else ''), i
            d -= 1
        elif ch in ';{}' and d == 0:
            return None, i
        i -= 1
    return None, 0


def stmt_start(text, pos):
    i = pos - 1
    d = 0
    while i >= 0:
        ch = text[i]
        if ch in ')]':
            d += 1
        elif ch in '([':
            if d == 0:
                pass
            else:
                d -= 1
        elif ch in ';{}' and d <= 0:
            return i + 1
        i -= 1
    return 0


ASSIGN_RE = re.compile(r'(?:^|[^=!<>+\-*/&|^%])=(?!=)')


def assigned_var(text, pos):
    """Variable assigned by the statement holding pos (the expression before '='), or None."""
    s = stmt_start(text, pos)
    seg = text[s:pos]
    m = None
    for m0 in ASSIGN_RE.finditer(seg):
        # the '=' must be at paren depth 0 relative to the statement start
        pre = seg[:m0.end() - 1]
        if pre.count('(') == pre.count(')'):
            m = m0
    if not m:
        return None, None
    lhs = seg[:m.end() - 1].strip()
    lm = re.search(r'([\w]+)\s*$', lhs)
    if not lm:
        return None, None
    tm = re.search(r'([\w.]+)\s*(?:<[^=]*>)?\s+' + lm.group(1) + r'\s*$', lhs)
    typ = tm.group(1) if tm and tm.group(1) not in ('final', 'return') else None
    return lm.group(1), typ


def analyse(app_files):
    LU = LayoutUse()
    lookups = []
    hm = holder_methods()
    for jf in app_files:
        t = jf.text
        # ---- layout references
        for m in re.finditer(r'(?<![\w.])(?:com\.minezo\.yonghu\.)?R\.layout\.(\w+)', t):
            lay, pos = m.group(1), m.start()
            cls = jf.class_at(pos)
            if cls is None:
                continue
            meth = jf.method_at(cls, pos)
            mname = meth[0] if meth else None
            call, cpos = enclosing_call(t, pos)
            var, vtype = assigned_var(t, pos)
            # cast applied to the inflate expression: (LinearLayout) inflater.inflate(...)
            if call in ('inflate',):
                rs = back_expr(t, cpos - len('inflate') - 1) if t[cpos - len('inflate') - 1:cpos - len('inflate')] == '.' else cpos - len('inflate')
                cm = re.search(r'\(\s*([\w.]+)\s*\)\s*$', t[max(0, rs - 60):rs])
                if cm and cm.group(1)[0].isupper():
                    r = resolve_type(cm.group(1), jf, cls)
                    if r:
                        LU.root_cast[lay].add(r)
                elif vtype and var:
                    r = resolve_type(vtype, jf, cls)
                    if r and r != 'android.view.View':
                        LU.root_cast[lay].add(r)
            # is the whole thing an argument of new X(...)?
            outer_new = outer_call = None
            if call in ('inflate', 'contentView'):
                outer_call, p2 = enclosing_call(t, cpos)
                nm = re.search(r'new\s+([\w.]+)\s*$', t[max(0, p2 - 80):p2]) if outer_call else None
                if nm:
                    outer_new = nm.group(1)
            nm = re.search(r'new\s+([\w.]+)\s*$', t[max(0, cpos - 80):cpos]) if call else None
            if call in ('super', 'this') or call == 'addItemType':
                LU.content[cls.binary].add(lay)
                LU.items.add(lay)
            elif nm and call == nm.group(1).split('.')[-1]:
                r = resolve_type(nm.group(1), jf, cls)
                LU.content[r or cls.binary].add(lay)
                LU.items.add(lay)
            elif outer_new:
                r = resolve_type(outer_new, jf, cls)
                if r and r in CLASSES and 'ViewHolder' in ' '.join(supers(r)) or (r and 'Holder' in r):
                    LU.content[r].add(lay)
                    LU.items.add(lay)
                else:
                    LU.inflates[cls.binary].add(lay)
                    if var:
                        LU.assign.append((jf, pos, var, {lay}, None))
            elif call == 'inflate' and outer_call == 'setContentView' and \
                    not t[:p2 - len('setContentView')].rstrip().endswith('.'):
                LU.content[cls.binary].add(lay)
                LU.screens.add(lay)
            elif call == 'setContentView':
                rs = cpos - len('setContentView')
                if t[rs - 1:rs] == '.' and not re.search(r'(?<![\w.])(this|super)\s*\.\s*$', t[:rs]):
                    st = back_expr(t, rs - 1)
                    recv = t[st:rs - 1].strip()
                    LU.assign.append((jf, pos, recv.split('.')[-1], {lay}, None))
                    LU.inflates[cls.binary].add(lay)
                    LU.items.add(lay)
                else:
                    LU.content[cls.binary].add(lay)
                    if any(is_sub(x, 'android.app.Activity') for x in supers(cls.binary)):
                        LU.screens.add(lay)
                    else:
                        LU.items.add(lay)
            elif call in ('inflate', 'contentView', 'setView'):
                args = t[cpos + 1:match_close(t, cpos)]
                into_self = re.match(r'\s*R\.layout\.\w+\s*,\s*this\s*(,|$)', args) or \
                    re.match(r'\s*\w+\s*,\s*R\.layout\.\w+\s*,\s*this\s*$', args)
                if into_self:
                    LU.content[cls.binary].add(lay)
                    LU.items.add(lay)
                elif mname == 'onCreateView':
                    LU.content[cls.binary].add(lay)
                    LU.screens.add(lay)
                    if var:
                        LU.assign.append((jf, pos, var, {lay}, None))
                else:
                    LU.inflates[cls.binary].add(lay)
                    LU.items.add(lay)
                    if var:
                        LU.assign.append((jf, pos, var, {lay}, None))
            else:
                LU.inflates[cls.binary].add(lay)
                LU.items.add(lay)
                if var:
                    LU.assign.append((jf, pos, var, {lay}, None))
        # aliases: a = b;  layer = AnyLayer....contentView(b)...
        for m in re.finditer(r'(?<![\w.=!<>])(\w+)\s*=\s*(?!=)([^;]*)', t):
            rhs = m.group(2)
            cm = re.search(r'\.contentView\(\s*(\w+)\s*\)', rhs)
            if cm and cm.group(1) != 'R':
                LU.assign.append((jf, m.start(), m.group(1), set(), cm.group(1)))
            elif re.fullmatch(r'\s*(?:\(\s*\w+\s*\)\s*)?(\w+)\s*', rhs) and not re.fullmatch(r'\s*(null|true|false|\d+)\s*', rhs):
                LU.assign.append((jf, m.start(), m.group(1), set(), re.fullmatch(r'\s*(?:\(\s*\w+\s*\)\s*)?(\w+)\s*', rhs).group(1)))
        for m in re.finditer(r'(?<![\w.])(?:this\.)?setContentView\(\s*([a-z]\w*)\s*\)', t):
            cls = jf.class_at(m.start())
            if cls:
                LU.assign.append((jf, m.start(), '<content:%s>' % cls.binary, set(), m.group(1)))
        for m in re.finditer(r'ButterKnife\.bind\(\s*(?:this|\w+)\s*,\s*(\w+)\s*\)', t):
            cls = jf.class_at(m.start())
            if cls:
                LU.assign.append((jf, m.start(), '<bk:%s>' % cls.binary, set(), m.group(1)))
        # ---- view lookups
        for m in re.finditer(r'\b(findViewById|getView|initHolder)\s*\(\s*(?:com\.minezo\.yonghu\.)?R\.id\.(\w+)\s*[,)]', t):
            name, ident, pos = m.group(1), m.group(2), m.start()
            args = split_args(t, t.index('(', m.start()))
            second = re.sub(r'\s+', '', args[1]) if len(args) > 1 else None
            if second and second.startswith('this.'):
                second = second[5:]
            cls = jf.class_at(pos)
            if cls is None:
                continue
            recv = None
            start = pos
            if t[:pos].rstrip().endswith('.'):
                dot = len(t[:pos].rstrip()) - 1
                start = back_expr(t, dot)
                recv = re.sub(r'\s+', '', t[start:dot])
            if second or name == 'initHolder':
                recv = second
            typ = view_type_at(jf, cls, t, start, match_close(t, t.index('(', m.start())) + 1)
            holder = False
            if name == 'getView' and recv and recv not in ('this', 'super'):
                rt, _, _ = declared_type(jf, recv.split('.')[-1], pos, cls) if re.fullmatch(r'[\w.]+', recv) else (None, None, None)
                holder = bool(rt and ('Holder' in rt or 'Helper' in rt))
            lookups.append(Lookup(ident, typ, cls, recv, pos, jf, 'holder' if holder else 'find'))
        for m in re.finditer(r'\.\s*(\w+)\s*\(', t):
            meth = m.group(1)
            if meth not in hm or meth == 'getView':
                continue
            op = m.end() - 1
            args = split_args(t, op)
            ids = [re.fullmatch(r'\s*(?:com\.minezo\.yonghu\.)?R\.id\.(\w+)\s*', a) for i, a in enumerate(args)
                   if i in hm[meth][1] or meth in ('addOnClickListener', 'addOnLongClickListener', 'setNestView')]
            ids = [x.group(1) for x in ids if x]
            if not ids:
                continue
            cls = jf.class_at(m.start())
            if cls is None:
                continue
            st = back_expr(t, m.start() + (len(t[m.start():]) - len(t[m.start():].lstrip())))
            root = re.match(r'\s*(\w+)', t[st:m.start()])
            recv = root.group(1) if root else ''
            rt, _, _ = declared_type(jf, recv, m.start(), cls) if recv else (None, None, None)
            if not (rt and ('Holder' in rt or 'Helper' in rt)) and recv not in ('helper', 'holder', 'baseViewHolder', 'viewHolder'):
                continue
            for ident in ids:
                lookups.append(Lookup(ident, hm[meth][0], cls, recv, m.start(), jf, 'holder'))
        # fragment containers: transaction.add/replace(R.id.x, fragment)
        for m in re.finditer(r'\.\s*(add|replace)\s*\(\s*(?:com\.minezo\.yonghu\.)?R\.id\.(\w+)\s*,', t):
            cls = jf.class_at(m.start())
            if cls:
                lookups.append(Lookup(m.group(2), 'android.widget.FrameLayout', cls, None, m.start(), jf, 'find'))
        # AnyLayer: ....contentView(v)....onClickToDismiss(R.id.x)
        for m in re.finditer(r'\.\s*(onClickToDismiss|onClick|onLongClick)\s*\(\s*((?:(?:com\.minezo\.yonghu\.)?R\.id\.\w+\s*,?\s*)+)', t):
            cls = jf.class_at(m.start())
            if cls is None:
                continue
            st = back_expr(t, m.start())
            chain = re.sub(r'\s+', '', t[st:m.start()])
            cm = re.search(r'contentView\((\w+)\)', chain)
            recv = cm.group(1) if cm else chain
            for ident in re.findall(r'R\.id\.(\w+)', m.group(2)):
                lookups.append(Lookup(ident, 'android.view.View', cls, recv, m.start(), jf, 'find'))
        # ButterKnife annotations
        for m in re.finditer(r'@BindView\(\s*(?:com\.minezo\.yonghu\.)?R\.id\.(\w+)\s*\)\s*(?:(?:public|protected|private|static|final)\s+)*([\w.]+)', t):
            cls = jf.class_at(m.start())
            if cls:
                lookups.append(Lookup(m.group(1), resolve_type(m.group(2), jf, cls) or m.group(2), cls, None, m.start(), jf, 'bk'))
        for m in re.finditer(r'@(?:OnClick|OnLongClick|OnCheckedChanged|OnTextChanged|OnItemClick|OnTouch)\(\s*(?:value\s*=\s*)?\{?([^)}]*)', t):
            cls = jf.class_at(m.start())
            for ident in re.findall(r'R\.id\.(\w+)', m.group(1)):
                if cls:
                    lookups.append(Lookup(ident, 'android.view.View', cls, None, m.start(), jf, 'bk'))
        # ButterKnife generated bindings
        if jf.path.endswith('_ViewBinding.java'):
            tm = re.search(r'_ViewBinding\(\s*(?:final\s+)?([\w.]+)\s+\w+\s*,', t) or re.search(r'_ViewBinding\(\s*(?:final\s+)?([\w.]+)\s+\w+\s*\)', t)
            bcls = jf.classes[0] if jf.classes else None
            tname = tm.group(1) if tm else None
            gm = re.search(r'<\s*%s\s+extends\s+([\w.]+)' % tname, jf.text) if tname and re.fullmatch(r'[A-Z]', tname) else None
            if gm:
                tname = gm.group(1)
            target = CLASSES.get(resolve_type(tname, jf, bcls)) if tname else None
            if target is None:
                log('binding without target class: %s' % os.path.relpath(jf.path, ROOT))
                continue
            for m in re.finditer(r'Utils\.(findRequiredViewAsType|findOptionalViewAsType|castView|findRequiredView|findOptionalView)\(\s*\w+\s*,\s*(?:com\.minezo\.yonghu\.)?R\.id\.(\w+)\s*,\s*"[^"]*"\s*(?:,\s*([\w.]+)\.class)?', t):
                typ = resolve_type(m.group(3), jf, bcls) if m.group(3) else 'android.view.View'
                lookups.append(Lookup(m.group(2), typ or m.group(3), target, None, m.start(), target.jf, 'bk'))
    # view holders built from an inflated variable: new Holder(view)
    for jf in app_files:
        for m in re.finditer(r'\bnew\s+([\w.]+)\s*\(\s*(\w+)\s*\)', jf.text):
            cls = jf.class_at(m.start())
            r = resolve_type(m.group(1), jf, cls) if cls else None
            if not r or r not in CLASSES or not ('Holder' in r or any('ViewHolder' in x for x in supers(r))):
                continue
            lays = layouts_for_var(LU, jf, m.group(2), m.start())
            if lays:
                LU.content[r] |= lays
                LU.items |= lays
    return LU, lookups


def view_type_at(jf, cls, t, start, end):
    """The view type that an expression t[start:end] (a lookup call) must have."""
    pre = t[max(0, start - 120):start]
    cm = re.search(r'\(\s*([A-Z][\w.]*|[a-z][\w.]*\.[A-Z]\w*)\s*\)\s*\(?\s*$', pre)
    if cm:
        r = resolve_type(cm.group(1), jf, cls)
        if r:
            return r
    # declaration or assignment: T v = ...; v = ...;
    am = re.search(r'([\w.]+(?:\s*<[^<>=;]*>)?)?\s*\b([\w.]+)\s*=\s*$', pre)
    if am and not re.search(r'[=!<>]=\s*$', pre):
        if am.group(1) and am.group(1) not in ('return', 'final', 'else') and re.match(r'[A-Z]|[\w.]*\.[A-Z]', am.group(1)):
            r = resolve_type(am.group(1), jf, cls)
            if r:
                return r
        var = am.group(2).split('.')[-1]
        dt, djf, dcls = declared_type(jf, var, start, cls)
        if dt:
            r = resolve_type(dt, djf, dcls)
            if r:
                return r
    return 'android.view.View'


def layouts_for_var(LU, jf, var, pos, depth=0):
    if depth > 4:
        return set()
    cands = [a for a in LU.assign if a[0] is jf and a[2] == var]
    if not cands:
        return set()
    cls = jf.class_at(pos)
    top = cls
    while top and top.outer:
        top = top.outer
    same = [a for a in cands if top is None or top.body <= a[1] <= top.end] or cands
    meth = jf.method_at(cls, pos) if cls else None
    before = [a for a in same if a[1] <= pos]
    inm = [a for a in before if meth and meth[1] <= a[1] <= meth[2]]
    local = False
    if meth and not var.startswith('<'):
        head = jf.text[max(0, meth[1] - 400):meth[1]]
        head = head[head.rfind(meth[0]):]
        local = bool(re.search(r'[\w>\]]\s+' + re.escape(var) + r'\s*[,)=;:]', head + jf.text[meth[1]:pos]))
    pick = inm[-1:] if local else (inm[-1:] or before[-1:] or same[:1])
    out = set()
    for a in pick:
        out |= a[3]
        if a[4]:
            out |= layouts_for_var(LU, jf, a[4], a[1], depth + 1)
    if not out and not local:  # alias chains that lead nowhere: try any assignment in the class
        for a in same:
            out |= a[3]
    return out


def class_layouts(LU, c, kind='find'):
    if c is None:
        return set()
    key = '<bk:%s>' % c.binary if kind == 'bk' else None
    if key:
        for a in LU.assign:
            if a[2] == key:
                s = layouts_for_var(LU, a[0], a[4], a[1])
                if s:
                    return s
    for b in supers(c.binary):  # a class without a layout of its own shows its base class's
        if b not in CLASSES:
            break
        s = set(LU.content.get(b, ()))
        for a in LU.assign:
            if a[2] == '<content:%s>' % b:
                s |= layouts_for_var(LU, a[0], a[4], a[1])
        if s:
            return s
    return set()


def attribute(LU, lookups):
    """layout -> id -> list of types; plus ids left unplaced."""
    per = collections.defaultdict(lambda: collections.defaultdict(list))
    unplaced = []
    deferred = []
    for lk in lookups:
        c = lk.cls
        lays = set()
        r = lk.recv
        if r and r not in ('this', 'super', 'getWindow()', 'getWindow().getDecorView()'):
            mm = re.fullmatch(r'(\w+)\.this', r)
            if mm:
                oc = c
                while oc and oc.name != mm.group(1):
                    oc = oc.outer
                lays = class_layouts(LU, oc)
            elif lk.kind != 'holder':
                last = re.search(r'(\w+)$', r)
                if last and not r.endswith(')'):
                    lays = layouts_for_var(LU, lk.jf, last.group(1), lk.pos)
                if not lays and re.search(r'contentView\((\w+)\)', r):
                    lays = layouts_for_var(LU, lk.jf, re.search(r'contentView\((\w+)\)', r).group(1), lk.pos)
        if not lays and r and lk.kind == 'find' and r not in CONTENT_NAMES + ('this', 'super', 'getView()') \
                and not r.startswith(('getWindow()', 'getActivity()', 'activity.', 'mActivity.')):
            lays = guess_other(LU, lk, r)
        if not lays:
            k = c
            while k and not lays:
                lays = class_layouts(LU, k, lk.kind)
                if not lays and lk.kind != 'holder':
                    inf = LU.inflates.get(k.binary, set())
                    if len(inf) == 1 or (inf and lk.kind == 'find' and r is not None):
                        lays = best_match(inf, lk.ident)
                k = k.outer
        if not lays:
            deferred.append(lk)
            continue
        for lay in lays:
            per[lay][lk.ident].append((lk.type, lk.cls.fqn))
    # lookups of base classes without layouts go to the subclasses that reach them
    for lk in deferred:
        subs = [s for s in all_subclasses(lk.cls) if class_layouts(LU, s)]
        meth = lk.jf.method_at(lk.cls, lk.pos)
        placed = False
        for s in subs:
            if meth and meth[0] not in reachable(lk.cls, s):
                continue
            for lay in class_layouts(LU, s):
                per[lay][lk.ident].append((lk.type, lk.cls.fqn))
                placed = True
        if not placed:
            unplaced.append(lk)
    return per, unplaced


CONTENT_NAMES = ('view', 'itemView', 'rootView', 'mView', 'convertView', 'v', 'mRootView', 'parentView',
                 'contentView', 'layout', 'curView', 'root', 'mContentView')


def name_score(lay, ident):
    """How well an id names a layout: its first word is the layout's initials, or shared words."""
    lw, iw = lay.split('_'), ident.split('_')
    initials = ''.join(w[0] for w in lw if w)
    sc = len(set(iw) & set(lw))
    if iw[0] == initials or iw[0] == ''.join(w[0] if not w[-1].isdigit() else w[0] + w[-1] for w in lw):
        sc += 3
    return sc


def guess_other(LU, lk, r):
    """Layouts for a lookup on a variable of unknown origin (tab.getCustomView(), an adapter's empty view...)."""
    dt, djf, dcls = declared_type(lk.jf, r, lk.pos, lk.cls) if re.fullmatch(r'\w+', r) else (None, None, None)
    if dt:
        rt = resolve_type(dt, djf, dcls)
        if rt in CLASSES and CLASSES[rt] is not lk.cls:
            s = class_layouts(LU, CLASSES[rt])
            if s:
                return s
    cont, other = set(), set()
    k = lk.cls
    while k:
        cont |= class_layouts(LU, k)
        other |= LU.inflates.get(k.binary, set())
        for sup in supers(k.binary)[1:]:
            other |= LU.inflates.get(sup, set())
        k = k.outer
    other -= cont
    if not other:
        return set()
    best = max(name_score(l, lk.ident) for l in other)
    if best >= 2 and best > max([name_score(l, lk.ident) for l in cont] or [0]):
        return {l for l in other if name_score(l, lk.ident) == best}
    return set()


def best_match(lays, ident):
    """Of several layouts a class inflates, the one whose name shares most words with the id."""
    if len(lays) <= 1:
        return set(lays)
    score = {l: name_score(l, ident) for l in lays}
    top = max(score.values())
    if top == 0:
        return set(lays)
    return {l for l in lays if score[l] == top}


PARENT = {}


def all_subclasses(c):
    if not PARENT:
        for x in set(CLASSES.values()):
            PARENT.setdefault(resolve_type(x.extends, x.jf, x.outer or x) if x.extends else None, []).append(x)
    out = []
    todo = [c.binary]
    while todo:
        for x in PARENT.get(todo.pop(), []):
            if x not in out:
                out.append(x)
                todo.append(x.binary)
    return out


REACH = {}


def reachable(base, sub):
    """Method names of base that run for sub: called from sub's code, lifecycle, and their callees."""
    key = (base.binary, sub.binary)
    if key in REACH:
        return REACH[key]
    calls = set(re.findall(r'(?<![\w.])(?:this\.|super\.)?(\w+)\s*\(', sub.jf.text[sub.body:sub.end]))
    names = {m[0] for m in base.methods}
    todo = {n for n in names if n in calls or re.match(r'on[A-Z]', n)}
    seen = set()
    while todo:
        n = todo.pop()
        seen.add(n)
        for mt in base.methods:
            if mt[0] == n:
                for cn in re.findall(r'(?<![\w.])(?:this\.)?(\w+)\s*\(', base.jf.text[mt[1]:mt[2]]):
                    if cn in names and cn not in seen:
                        todo.add(cn)
    REACH[key] = seen
    return seen


LIVE = APP_PKG + '.core.'  # the live screens; activity/adapter/... hold the older twins
# Views whose users disagree and are all live: the choice is made here.
PREFER = {
    # PubWebViewActivity (agreements, H5 cashier, most web routes) vs ActiveWebVewActivity share
    # bridgewebview_layout but cast to different BridgeWebView classes (X5 vs android.webkit).
    ('bridgewebview_layout', 'app_webview_pub'): 'com.minezo.yonghu.view.jsbridge.BridgeWebView',
}


def pick_type(types, where):
    """Most specific of the types a view must have ((type, user class) pairs or plain types)."""
    ts = [t if isinstance(t, tuple) else (t, '') for t in types if t]
    cands = []
    for t, _ in ts:
        if t not in cands:
            cands.append(t)
    best = None
    for c in cands:
        if all(is_sub(c, d) for d in cands):
            best = c
            break
    if best is None and tuple(where.split('/')) in PREFER:
        best = PREFER[tuple(where.split('/'))]
        log('type conflict %s: %s -> %s (chosen)' % (where, sorted(set(cands)), best))
    if best is None:
        weight = collections.Counter()
        for t, user in ts:
            weight[t] += 10 if user.startswith(LIVE) else 1
        best = max(cands, key=lambda c: (sum(weight[d] for d in cands if is_sub(c, d)), weight[c]))
        log('type conflict %s: %s -> %s' % (where, sorted(set(cands)), best))
    return concrete(best)


def tag_of(binary):
    if binary.startswith(('android.widget.', 'android.view.', 'android.webkit.')) and '$' not in binary:
        return binary.rsplit('.', 1)[1], None
    if '$' in binary:
        return 'view', binary
    return binary, None


def write_layout(path, lay, ids, root, is_screen, root_id=None):
    rtag, rcls = tag_of(root)
    A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    lines = ['<?xml version="1.0" encoding="utf-8"?>']
    attrs = [A]
    if rcls:
        attrs.append('class="%s"' % rcls)
    if root_id:
        attrs.append('android:id="@+id/%s"' % root_id)
    attrs += ['android:layout_width="match_parent"',
              'android:layout_height="%s"' % ('match_parent' if is_screen else 'wrap_content')]
    is_group = is_sub(root, 'android.view.ViewGroup') or not known(root)
    if rtag == 'LinearLayout':
        attrs.append('android:orientation="vertical"')
    if not ids:
        lines.append('<%s %s />' % (rtag, '\n    '.join(attrs)))
    else:
        if not is_group:
            log('layout %s: root %s is no ViewGroup but has children' % (lay, root))
        lines.append('<%s %s>' % (rtag, '\n    '.join(attrs)))
        for ident, typ in ids:
            lines.append(child_xml(ident, typ, rtag == 'LinearLayout').rstrip('\n'))
        lines.append('</%s>' % rtag)
    with open(path, 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


# ---------------------------------------------------------------------------------------------
# Values
# ---------------------------------------------------------------------------------------------

BRAND = '#4CB848'
NAMED_COLORS = {
    'white': '#FFFFFF', 'black': '#000000', 'transparent': '#00000000', 'bgcolor': '#F5F5F5',
    'orange': '#FF6633', 'color_green': BRAND, 'home_green': BRAND, 'home_orange': '#FF7E25',
    'coupon_green': '#26C281', 'color_banner_normal': '#CCCCCC', 'color_banner_select': BRAND,
    'op_brand_primary': BRAND, 'op_brand_primary_50': '#804CB848', 'op_error': '#E5432E',
    'op_overlay': '#99000000', 'op_step_done_fg': BRAND, 'op_step_error_fg': '#E5432E',
    'op_step_todo_fg': '#B2B2B2', 'op_text_primary': '#333333', 'op_text_secondary': '#999999',
    'op_track': '#E6E6E6',
    'search_num_1': '#E02E24', 'search_num_2': '#FF6633', 'search_num_3': '#F6AE00',
    'search_num_4': '#999999', 'search_num_5': '#999999', 'search_num_6': '#999999',
}


def color_value(name):
    if name in NAMED_COLORS:
        return NAMED_COLORS[name]
    m = re.search(r'_([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})$', name)
    if m:
        return '#' + m.group(1).upper()
    log('colour without a known value: %s (grey)' % name)
    return '#999999'


STRINGS = {
    'account_title': '我的账户',
    'city_location': '当前定位城市',
    'city_open': '已开通城市',
    'collect_success': '收藏成功',
    'collect2_success': '已取消收藏',
    'comment_title': '评价订单',
    'common_alert_cancel': '取消',
    'common_alert_sure': '确定',
    'common_alert_tips': '温馨提示',
    'common_insert_address': '请选择服务地址',
    'common_insert_detail_address': '请填写详细地址',
    'common_insert_masseur': '请选择调理师',
    'common_insert_name': '请填写联系人姓名',
    'common_insert_phone': '请填写联系电话',
    'common_insert_time': '请选择服务时间',
    'company_reservation_title': '企业预约',
    'login_agreement': '用户协议',
    'login_code': '请输入验证码',
    'login_getcode_success': '验证码已发送',
    'login_gree_agreement': '请先阅读并同意用户协议',
    'login_input_phone': '请输入手机号',
    'login_phone': '请输入正确的手机号',
    'masseur_add_out': '该地址超出调理师的服务范围',
    'masseur_addorder_project': '加钟项目',
    'masseur_contacts_fail': '读取联系人失败',
    'masseur_input_detail_address': '请输入详细地址',
    'masseur_serve_projiet': '服务项目',
    'my_health': '健康档案',
    'op_hint_no_close': '订单处理中，请勿关闭页面',
    'op_state_loading_sub': '正在为您确认订单信息',
    'op_state_loading_title': '订单提交中',
    'op_state_submitting': '正在提交订单，请稍候',
    'op_state_success_title': '下单成功',
    'op_step_confirm_price': '确认价格',
    'op_step_finish_pay': '完成支付',
    'op_step_goto_pay': '前往支付',
    'op_step_lock_time': '锁定时间',
    'op_step_verify': '校验信息',
    'op_timing_fmt': '已用时 %d 秒',
    'order_detail_title': '订单详情',
    'pay_choose_paytype': '请选择支付方式',
    'pay_order_detail_changesuccess': '改约成功',
    'pay_order_detail_payerror': '支付失败',
    'pay_order_detail_paysuccess': '支付成功',
    'pay_order_detail_yuesuccess': '余额支付成功',
    'pay_preparing_alipay': '正在打开支付宝…',
    'pay_preparing_bestpay': '正在打开翼支付…',
    'pay_preparing_wechat': '正在打开微信支付…',
    'project_desc': '%1$s分钟 | %2$s',
    'recharge_online': '在线充值',
    'request_error': '网络请求失败，请稍后再试',
    'reservation_goback': '直接返回',
    'reservation_gomasseursearch': '去选调理师',
    'reservation_masseur_full': '已约满',
    'reservation_measseurmatching': '正在为您匹配调理师…',
    'reservation_tips': '预约尚未提交，确定离开吗？您也可以去看看其他调理师',
    'reservation_title': '确认预约',
    'setting_about': '关于我们',
}

DIMENS = {'big_confetti_size': '10dp', 'default_velocity_slow': '50dp', 'op_ring_stroke': '4dp'}

DIALOG = 'Theme.MaterialComponents.Light.Dialog.Bridge'
_DLG = [('android:windowNoTitle', 'true'), ('windowNoTitle', 'true'),
        ('android:windowBackground', '@android:color/transparent')]
STYLES = {
    # dialogs: no title, transparent window, the content is drawn by the layout
    'MyDialog': (DIALOG, _DLG + [('android:backgroundDimEnabled', 'true')]),
    'PendingDialog': (DIALOG, _DLG + [('android:backgroundDimEnabled', 'true')]),
    'loading_progress': (DIALOG, _DLG + [('android:backgroundDimEnabled', 'false')]),
    'Op_Fullscreen_Dialog': (DIALOG, _DLG + [('android:windowIsFloating', 'false'),
                                             ('android:windowFullscreen', 'true')]),
    # popup window animations
    'AnimBottom': (None, [('android:windowEnterAnimation', '@anim/abc_slide_in_bottom'),
                          ('android:windowExitAnimation', '@anim/abc_slide_out_bottom')]),
    'popwin_anim_style': (None, [('android:windowEnterAnimation', '@anim/abc_fade_in'),
                                 ('android:windowExitAnimation', '@anim/abc_fade_out')]),
    # text appearances set with setTextAppearance
    'style_tag_service': ('TextAppearance.AppCompat', [('android:textSize', '11sp'),
                                                       ('android:textColor', BRAND)]),
    'normal_btn_bottom_v6': ('TextAppearance.AppCompat', [('android:textSize', '15sp'),
                                                          ('android:textColor', '#FFFFFF')]),
    'normal_btn_list': ('TextAppearance.AppCompat', [('android:textSize', '13sp'),
                                                     ('android:textColor', BRAND)]),
}

ANIMS = {
    # swings the Christmas ring a little from side to side
    'christmas_ring': '<translate xmlns:android="http://schemas.android.com/apk/res/android"\n'
                      '    android:duration="600"\n    android:fromXDelta="-4%"\n    android:toXDelta="4%"\n'
                      '    android:repeatCount="infinite"\n    android:repeatMode="reverse" />\n',
}

# obtainStyledAttributes index order = attribute names in sorted order (aapt2 sorts them)
STYLEABLES = {
    'EnhanceTabLayout': [
        ('tabIndicatorColor', 'color'),            # 0 selected indicator colour
        ('tabIndicatorHeight', 'dimension'),       # 1
        ('tabIndicatorWidth', 'dimension'),        # 2
        ('tabSelectMainTextSize', 'dimension'),    # 3
        ('tabSelectSubTextSize', 'dimension'),     # 4
        ('tabSelectTextColor', 'color'),           # 5
        ('tabTextColor', 'color'),                 # 6 unselected text colour
        ('tabUnSelectMainTextSize', 'dimension'),  # 7
        ('tabUnSelectSubTextSize', 'dimension'),   # 8
        ('tabViewMode', 'enum:fixed=1,scrollable=2'),  # 9 (1 fixed, else scrollable)
    ],
    'OrderProgressView': [
        ('op_mode', 'enum:loading=0,success=1,error=2'),  # OrderProgressView.MODE_*
    ],
}

# Numeric resource ids spelled out in the code: they keep their values.
PINNED = [
    # OrderPreSalePayActivity @OnClick({2131231554, 2131231602, 2131231600, 2131230937}): its
    # _ViewBinding binds onViewClicked to these four views; ids were assigned in name order.
    ('id', 'normal_bottom_pay_btn_tv', 0x7f080342),
    ('id', 'order_pay_coupon_tv', 0x7f080372),
    ('id', 'order_pay_coupon_masseur_tv', 0x7f080370),
    ('id', 'common_address_ll', 0x7f0800d9),
    # MyFragment3: "drawable://2131165533" is the guest head image (default head of the mine tab)
    ('drawable', 'mine_header_big', 0x7f07015d),
    # PayOrderDetailActivity share2XCX: "2131165779" is the cover of the help-share (zhuli) card
    ('drawable', 'zhuli', 0x7f070253),
]


def existing_values():
    have = collections.defaultdict(set)
    for p in glob.glob(os.path.join(RES, 'values*/*.xml')):
        txt = open(p, encoding='utf-8').read()
        for m in re.finditer(r'<(string|color|dimen|style|item|declare-styleable|integer|bool|array|string-array|'
                             r'integer-array|attr|public)\b([^>]*)>', txt):
            nm = re.search(r'\bname="([^"]+)"', m.group(2))
            if not nm:
                continue
            typ = m.group(1)
            if typ in ('item', 'public'):
                t2 = re.search(r'\btype="([^"]+)"', m.group(2))
                if not t2:
                    continue
                typ = t2.group(1) if typ == 'item' else 'public:' + t2.group(1)
            have[typ].add(nm.group(1).replace('.', '_'))
    return have


def add_values(fname, entries):
    """Appends entries (xml snippets) to res/values/fname, creating it if needed."""
    if not entries:
        return
    p = os.path.join(RES, 'values', fname)
    body = ''.join('    %s\n' % e for e in entries)
    if os.path.exists(p):
        txt = open(p, encoding='utf-8').read()
        i = txt.rfind('</resources>')
        txt = txt[:i] + body + txt[i:]
    else:
        txt = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + body + '</resources>\n'
    with open(p, 'w', encoding='utf-8') as f:
        f.write(txt)
    print('values/%s: +%d' % (fname, len(entries)))


def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')


# ---------------------------------------------------------------------------------------------
# Drawables: plain placeholders
# ---------------------------------------------------------------------------------------------

STATE_SUFFIX = re.compile(r'^(.+)_(select|selected|sel|checked|check|pressed|press|on|focus|focused|true|'
                          r'yes|choose|chosen|active|light|s|h|up)$')
TWIN_OF = {'selected': ['normal', 'unselected', 'unselect'], 'select': ['normal', 'unselect'],
           'checked': ['normal', 'check'], 'on': ['off'], 'up': ['down'], 'light': ['dark']}
BG_WORDS = ('bg', 'background', 'shape', 'shap', 'corner', 'btn', 'border', 'selector', 'card')
BG_CALLS = ('setBackgroundResource', 'setBackgroundRes', 'setBackground', 'setBackgroundDrawable')
WORD_COLORS = {'green': BRAND, 'white': '#FFFFFF', 'gray': '#E6E6E6', 'red': '#E02E24', 'orange': '#FF7E25',
               'blue': '#589AFE', 'yellow': '#F6AE00', 'greenbg': BRAND}


def name_color(name, light):
    import colorsys
    for tok in name.split('_'):
        if re.fullmatch(r'[0-9a-fA-F]{6}', tok) and re.search(r'[0-9]', tok):
            return tuple(int(tok[i:i + 2], 16) for i in (0, 2, 4))
    h = int(hashlib.md5(name.encode()).hexdigest()[:8], 16)
    hue = (h % 360) / 360.0
    if light:
        r, g, b = colorsys.hsv_to_rgb(hue, 0.18 + (h >> 9) % 10 / 100.0, 0.96)
    else:
        r, g, b = colorsys.hsv_to_rgb(hue, 0.65 + (h >> 9) % 20 / 100.0, 0.55 + (h >> 13) % 25 / 100.0)
    return int(r * 255), int(g * 255), int(b * 255)


def shape_xml(name, rgb):
    toks = name.split('_')
    if not any(re.fullmatch(r'[0-9a-fA-F]{6}', t) for t in toks):
        for tok in toks:
            if tok in WORD_COLORS:
                rgb = tuple(int(WORD_COLORS[tok][i:i + 2], 16) for i in (1, 3, 5))
                break
    col = '#%02X%02X%02X' % tuple(rgb)
    radius = next((t[1:] for t in toks if re.fullmatch(r'r\d+', t)), None)
    oval = any(t.startswith('oval') for t in toks)
    stroke = None
    for i, t in enumerate(toks):
        if re.fullmatch(r'b\d+', t):
            stroke = '0.5' if t == 'b05' else t[1:]
            if t == 'b0' and i + 1 < len(toks) and toks[i + 1] == '75':
                stroke = '0.75'
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<shape xmlns:android="http://schemas.android.com/apk/res/android"',
             '    android:shape="%s">' % ('oval' if oval else 'rectangle')]
    if not stroke or 'full' in toks:
        lines.append('    <solid android:color="%s" />' % col)
    if stroke:
        lines.append('    <stroke android:width="%sdp" android:color="%s" />' % (stroke, col))
    if radius and not oval:
        lines.append('    <corners android:radius="%sdp" />' % radius)
    lines.append('</shape>')
    return '\n'.join(lines) + '\n'


def png(path, rgb, size=24):
    raw = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))

    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    with open(path, 'wb') as f:
        f.write(data)


def drawable_uses(app_files):
    """(type, name) -> set of calls the drawable goes to (getDrawable(...) counts as its outer call)."""
    uses = collections.defaultdict(set)
    for jf in app_files:
        t = jf.text
        for m in re.finditer(r'(?<![\w.])(?:com\.minezo\.yonghu\.)?R\.(drawable|mipmap)\.(\w+)', t):
            call, cpos = enclosing_call(t, m.start())
            if call == 'getDrawable':
                call, _ = enclosing_call(t, cpos)
                call = call or 'getDrawable'
            uses[(m.group(1), m.group(2))].add(call or '')
    return uses


def write_drawables(wanted, uses):
    n = 0
    pinned = set(p[1] for p in PINNED)
    for (typ, name) in sorted(wanted):
        d = os.path.join(RES, typ)
        if glob.glob(os.path.join(d, name + '.*')) or glob.glob(os.path.join(RES, typ + '-*', name + '.*')):
            continue
        os.makedirs(d, exist_ok=True)
        calls = uses.get((typ, name), set())
        light = bool(set(name.split('_')) & set(BG_WORDS))
        bg_only = calls and all(c in BG_CALLS for c in calls) and name not in pinned
        rgb = name_color(name, light)
        m = STATE_SUFFIX.match(name)
        if m:  # a state variant must not look like its plain twin
            for base in [m.group(1)] + [m.group(1) + '_' + w for w in TWIN_OF.get(m.group(2), [])]:
                twin = name_color(base, light)
                if sum(abs(a - b) for a, b in zip(rgb, twin)) < 150:
                    rgb = tuple((a + 128) % 256 for a in twin)
        if bg_only:
            with open(os.path.join(d, name + '.xml'), 'w') as f:
                f.write(shape_xml(name, rgb))
        else:
            png(os.path.join(d, name + '.png'), rgb)
        n += 1
    print('drawables: +%d' % n)


# ---------------------------------------------------------------------------------------------
# Main
# ---------------------------------------------------------------------------------------------

FILL = ('androidx.viewpager.widget.ViewPager', 'androidx.viewpager2.widget.ViewPager2', 'android.webkit.WebView',
        'android.widget.ListView', 'android.widget.GridView', 'android.widget.ScrollView',
        'androidx.core.widget.NestedScrollView', 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout',
        'android.widget.FrameLayout')


def child_xml(ident, typ, in_linear=True):
    """A view of the given type; pagers, web and scrolling views take the rest of a vertical LinearLayout."""
    tg, cl = tag_of(typ)
    a = ['android:id="@+id/%s"' % ident]
    if cl:
        a.insert(0, 'class="%s"' % cl)
    h = 'wrap_content'
    if typ == 'android.view.View':
        h = '1dp'
    elif in_linear and (any(is_sub(typ, f) for f in FILL) or
                        re.search(r'(RefreshLayout|WebView|ViewPager|ScrollView|RecyclerView)$', typ) and not known(typ)):
        h = '0dp'
    a += ['android:layout_width="match_parent"', 'android:layout_height="%s"' % h]
    if h == '0dp':
        a.append('android:layout_weight="1"')
    if tg == 'LinearLayout':
        a.append('android:orientation="vertical"')
    return '\n    <%s\n        %s />\n' % (tg, '\n        '.join(a))


def append_views(path, ids):
    """Adds views for ids missing from an existing layout (just before the root's end)."""
    txt = open(path, encoding='utf-8').read()
    have = set(re.findall(r'@\+?id/(\w+)', txt))
    add = [(i, t) for i, t in ids if i not in have]
    if not add:
        return 0
    lin = bool(re.match(r'\s*(<\?xml[^>]*>\s*)?<LinearLayout\b', txt))
    body = ''.join(child_xml(i, t, lin) for i, t in add)
    m = re.search(r'</([\w.$]+)>\s*$', txt)
    if m:
        txt = txt[:m.start()] + body + txt[m.start():]
    else:
        m = re.search(r'<([\w.$]+)\b', txt[txt.find('?>') + 2 if '?>' in txt else 0:])
        end = txt.rstrip().rfind('/>')
        txt = txt[:end].rstrip() + '>\n' + body + '</%s>\n' % m.group(1)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(txt)
    log('layout %s: added %s' % (os.path.basename(path), ', '.join(i for i, _ in add)))
    return len(add)


def main():
    global CP
    CP = ClassPath()
    load_sources()
    app = [jf for jf in FILES if uses_app_r(jf)]
    refs = collections.defaultdict(set)
    for jf in app:
        for m in R_RE.finditer(jf.text):
            refs[m.group(1)].add(m.group(2))
    lib = library_names()
    if not lib:
        sys.exit('gen_res: no AAR R.txt under target/aar-x: run build/resources.sh (mvn generate-sources) first')
    LU, lookups = analyse(app)
    per, unplaced = attribute(LU, lookups)
    os.makedirs(os.path.join(RES, 'values'), exist_ok=True)

    # layouts
    new_l = added = 0
    in_layouts = set()
    os.makedirs(os.path.join(RES, 'layout'), exist_ok=True)
    for lay in sorted(refs['layout'] - lib['layout']):
        ids = [(i, pick_type(ts, lay + '/' + i)) for i, ts in sorted(per.get(lay, {}).items())]
        in_layouts |= set(i for i, _ in ids)
        path = os.path.join(RES, 'layout', lay + '.xml')
        if os.path.exists(path):
            added += append_views(path, ids)
            continue
        root = 'android.widget.LinearLayout'
        if LU.root_cast.get(lay):
            root = pick_type(list(LU.root_cast[lay]), lay + '/<root>')
            if ids and not (is_sub(root, 'android.view.ViewGroup') or not known(root)):
                if len(ids) == 1 and (is_sub(root, ids[0][1]) or is_sub(ids[0][1], root)):
                    # the one view looked up is the root itself (findViewById matches the view it is called on)
                    root = root if is_sub(root, ids[0][1]) else ids[0][1]
                    write_layout(path, lay, [], root, lay in LU.screens, ids[0][0])
                    new_l += 1
                    continue
                log('layout %s: root cast to %s but children are looked up: LinearLayout kept' % (lay, root))
                root = 'android.widget.LinearLayout'
        write_layout(path, lay, ids, root, lay in LU.screens)
        new_l += 1
    for p in glob.glob(os.path.join(RES, 'layout*/*.xml')):
        in_layouts |= set(re.findall(r'@\+id/(\w+)', open(p, encoding='utf-8').read()))
    print('layouts: +%d new, +%d views added to existing ones' % (new_l, added))

    have = existing_values()
    # ids that no layout holds
    add_values('ids.xml', ['<item name="%s" type="id" />' % i for i in sorted(refs['id'])
                           if i not in lib['id'] and i not in in_layouts and i not in have['id']])
    # strings
    ent = []
    for nm in sorted(refs['string'] - lib['string'] - have['string']):
        if nm not in STRINGS:
            log('string without a known value: %s' % nm)
        v = STRINGS.get(nm, nm.replace('_', ' '))
        fmt = ' formatted="false"' if v.count('%') > 1 and '$' not in v else ''
        ent.append('<string name="%s"%s>%s</string>' % (nm, fmt, esc(v)))
    add_values('strings.xml', ent)
    add_values('colors.xml', ['<color name="%s">%s</color>' % (nm, color_value(nm))
                              for nm in sorted(refs['color'] - lib['color'] - have['color'])])
    add_values('dimens.xml', ['<dimen name="%s">%s</dimen>' % (nm, DIMENS.get(nm, '8dp'))
                              for nm in sorted(refs['dimen'] - lib['dimen'] - have['dimen'])])
    ent = []
    for nm in sorted(refs['style'] - lib['style'] - have['style']):
        parent, items = STYLES.get(nm, (None, []))
        if nm not in STYLES:
            log('style without a known use: %s' % nm)
        ent.append('<style name="%s"%s>%s</style>' % (
            nm, ' parent="%s"' % parent if parent else '',
            ''.join('\n        <item name="%s">%s</item>' % kv for kv in items) + ('\n    ' if items else '')))
    add_values('styles.xml', ent)
    # styleables
    ent = []
    for nm in sorted(set(x for x in refs['styleable'] if '_' not in x) - lib['styleable'] - have['declare-styleable']):
        attrs = STYLEABLES.get(nm)
        if attrs is None:
            log('styleable without known attrs: %s' % nm)
            attrs = []
        lines = ['<declare-styleable name="%s">' % nm]
        for an, fmt in attrs:
            if an in lib['attr']:
                lines.append('        <attr name="%s" />' % an)
            elif fmt.startswith('enum:'):
                lines.append('        <attr name="%s" format="enum">' % an)
                for kv in fmt[5:].split(','):
                    k, v = kv.split('=')
                    lines.append('            <enum name="%s" value="%s" />' % (k, v))
                lines.append('        </attr>')
            else:
                lines.append('        <attr name="%s" format="%s" />' % (an, fmt))
        lines.append('    </declare-styleable>')
        ent.append('\n'.join(lines))
    add_values('attrs.xml', ent)
    # anims
    n = 0
    for nm in sorted(refs['anim'] - lib['anim']):
        p = os.path.join(RES, 'anim', nm + '.xml')
        if not os.path.exists(p):
            os.makedirs(os.path.dirname(p), exist_ok=True)
            open(p, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + ANIMS.get(
                nm, '<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
                    '    android:duration="300"\n    android:fromAlpha="0.0"\n    android:toAlpha="1.0" />\n'))
            n += 1
    print('anims: +%d' % n)
    # drawables
    wanted = set(('drawable', x) for x in refs['drawable'] - lib['drawable']) | \
        set(('mipmap', x) for x in refs['mipmap'] - lib['mipmap'])
    write_drawables(wanted, drawable_uses(app))
    # pinned numeric ids
    add_values('public.xml', ['<public type="%s" name="%s" id="0x%08x" />' % (t, nm, v)
                              for t, nm, v in PINNED if nm not in have['public:' + t]])
    # other types the code names that this script does not know how to make
    for t in sorted(refs):
        if t not in ('layout', 'id', 'string', 'color', 'dimen', 'style', 'styleable', 'anim', 'drawable', 'mipmap'):
            miss = refs[t] - lib[t]
            if miss:
                log('R.%s not generated: %s' % (t, ', '.join(sorted(miss))))
    for lk in unplaced:
        log('id looked up but its layout is unknown: %s (%s)' % (lk.ident, lk.cls.binary))
    for l in LOG:
        if VERBOSE or not l.startswith(('id looked up', 'binding without', 'layout ')):
            print('note:', l)
    if not VERBOSE:
        print('(%d more notes with -v)' % sum(1 for l in LOG if l.startswith(('id looked up', 'binding without', 'layout '))))


if __name__ == '__main__':
    main()
